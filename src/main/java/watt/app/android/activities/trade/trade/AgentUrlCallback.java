/*
 * Handles the result of the agent token request made by TradeSummaryActivity. On success, the
 * response is treated as the token and a web view is opened, with its header hidden, at an address
 * carrying that token and the app language. On failure, the error text is shown. Both paths hide
 * the activity's loading indicator first.
 */
package watt.app.android.activities.trade.trade;

import android.content.Intent;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AnalyticsUtils;

class AgentUrlCallback extends ApiCallback 
{
    final TradeSummaryActivity activity;

    AgentUrlCallback(TradeSummaryActivity activity) 
	{
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMsg) 
	{
        activity.hideLoading();
        activity.showToast(errorMsg);
    }

    @Override
    public void onSuccess(Object response) 
	{
        openAgentPage((String) response);
    }

    /**
     * The analytics event is tracked just before launching, so it is recorded only when the page
     * is actually opened.
     */
    public void openAgentPage(String token) 
	{
        activity.hideLoading();
        String agentUrl = "https://api.broker.example/webapp/forex_agent/index.html?token=" 
				+ token + "&lang=" + AppSp.getLanguageCode();
        Intent intent = new Intent(activity.activityContext, WebViewActivity.class);
        intent.putExtra("webview_url", agentUrl);
        intent.putExtra("HideHeader", true);
        AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterAiTalk);
        activity.launchActivity(intent);
    }

    @Override
    public void onComplete() 
	{
    }

    @Override
    public void onSubscribe(Disposable disposable) 
	{
    }
}
