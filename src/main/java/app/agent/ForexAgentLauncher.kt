/*
 * Opens the forex agent web page for a logged-in user. A guest is sent to login instead. Otherwise
 * a loading state is shown and AiApi is asked for a talk token. On success the callback hides
 * loading and starts WebViewActivity with the token and the app language in the page address. On
 * error it hides loading and shows the message.
 */
package app.agent

import android.app.Activity
import android.content.Intent
import app.session.TradeAccountManager
import app.api.ai.AiApi
import callback.ApiCallback
import io.reactivex.disposables.Disposable
import watt.app.android.MyApplication
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.webview.activity.WebViewActivity
import watt.app.android.preference.AppSp
import watt.app.android.profile.UserProfileManager
import watt.app.android.utils.AnalyticsUtils

object ForexAgentLauncher {
    @JvmStatic
    fun openForexAgent(activity: Activity, requestCode: Int = -1) {
        // Prefers the application's current activity over the argument. If the chosen one is not a
        // MyBaseActivity, the call does nothing and no loading is shown.
        val myBaseActivity =
            (MyApplication.getInstance().getCurrentActivity() ?: activity) as? MyBaseActivity ?: return
        if (!TradeAccountManager.getInstance().isLoggedIn()) {
            myBaseActivity.openLogin()
            return
        }
        myBaseActivity.showLoading()
        AiApi.fetchAiTalkToken(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), object : ApiCallback<String>() {
            override fun onComplete() {}

            override fun onError(message: String) {
                // The activity is looked up again when the response arrives, because the
                // foreground screen may have changed while the request ran.
                val act = (MyApplication.getInstance().getCurrentActivity() ?: activity) as? MyBaseActivity ?: return
                act.hideLoading()
                act.showMessage(message)
            }

            override fun onNext(token: String) {
                openAgentWebView(token)
            }

            override fun onSubscribe(d: Disposable) {}

            private fun openAgentWebView(token: String) {
                val act = (MyApplication.getInstance().getCurrentActivity() ?: activity) as? MyBaseActivity ?: return
                act.hideLoading()
                val finalUrl = "https://api.tradingapp.example/webapp/forex_agent/index.html?token=${token}&lang=${AppSp.getLanguageCode()}"
                val intent = Intent(act, WebViewActivity::class.java).apply {
                    putExtra("webview_url", finalUrl)
                    putExtra("HideHeader", true)
                }
                AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterAiTalk)
                // With the default requestCode of -1, Android starts the page without sending a
                // result back.
                act.startActivityForResult(intent, requestCode)
            }
        })
    }
}
