/*
 * Runs the account-opening flow for a broker. openRegistration checks that the broker and its
 * register URL exist, then shows a guide dialog with three actions: open the register URL in an
 * external viewer and post an OpenAccountClickEvent, open the tutorial page, or copy the register
 * URL to the clipboard. The tutorial link is the broker's API URL. Whether it is present decides
 * both what the dialog is told and what the guide action does. The helper keeps the context given
 * to create, and all later intents, string lookups and toasts use it.
 */
package watt.app.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrivio.R;

import app.autotrade.OpenAccountClickEvent;
import org.greenrobot.eventbus.EventBus;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.common.OpenBrokerAlertFragment;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.webapi.broker.bean.Broker;

/**
 * 开户辅助类 - 处理经纪商开户流程
 */
public class BrokerRegistrationHelper {
    private Context context;

    private BrokerRegistrationHelper() {
    }

    /**
     * Instances come only from here, so the context is set before any other method runs; it may
     * still be null, which two of the callback branches check before starting an activity.
     */
    public static BrokerRegistrationHelper create(Context context) {
        var helper = new BrokerRegistrationHelper();
        helper.context = context;

        return helper;
    }

    /**
     * 执行开户流程
     * @param broker 待开户的经纪商
     */
    public void openRegistration(Broker broker) {
        if (broker == null) {
            return;
        }

        // A blank register URL ends the flow before any dialog appears, since both the phone and
        // the PC actions use it.
        var url = broker.getRegisterUrl();
        if (StringUtils.isBlank(url)) {
            return;
        }

        var tutorialUrl = broker.getApiUrl();
        // Example: a broker whose API URL is blank gets hasTutorial false, so the guide action
        // shows the "guide being made" message instead of opening a page.
        var hasTutorial = !StringUtils.isBlank(tutorialUrl);
        // 显示开户提醒
        AlertDialogUtils.showOpenBrokerGuide(hasTutorial, new OpenBrokerAlertFragment.OpenBrokerListener() {
            @Override
            public void onOpenWithPhone() {
                if ("XM".equals(broker.getCode())) {

                }
                // The browser opens the register URL, and an OpenAccountClickEvent is then posted.
                if (context == null) {
                    return;
                }
                // An implicit ACTION_VIEW intent lets the system pick an app that can view the
                // register URL.
                var intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                var content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);

                // The event is posted only after startActivity returns, so subscribers hear of the
                // click once the viewer has been requested.
                EventBus.getDefault().post(new OpenAccountClickEvent());
            }

            @Override
            public void onOpenGuide() {
                if (hasTutorial) {
                    // For the broker whose code is "XM" the tutorial opens in the in-app
                    // WebViewActivity, titled with the broker name; other brokers go to an
                    // external viewer.
                    if ("XM".equals(broker.getCode())) {
                        openWebView(tutorialUrl, broker.getName());
                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    var intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    var content_url = Uri.parse(tutorialUrl);
                    intent.setData(content_url);
                    context.startActivity(intent);
                } else {
                    AlertDialogUtils.showMessage((Activity)context, context.getString(R.string.account_opening_guide_making));
                }
            }

            @Override
            public void onOpenWithPc() {
                // The register URL is copied as plain text under a localized label, and then a
                // short toast confirms the copy.
                var myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                var myClip = ClipData.newPlainText(context.getString(R.string.account_opening_register_url), url);
                myClipboard.setPrimaryClip(myClip);
                var successText = context.getString(R.string.account_opening_referral_link_copied_successfully);
                Toast.makeText(context, successText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开webview
     */
    public void openWebView(String url, String title) {
        // Title and URL reach WebViewActivity as bundle extras under the keys webview_title and
        // webview_url.
        var bundle = new Bundle();
        bundle.putString("webview_title", title);
        bundle.putString("webview_url", url);
        var intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
