/*
 * Drives a broker's account-opening flow from a stored context. It shows the open broker guide
 * dialog and answers its three choices: open the register URL in an outside viewer, open the API
 * guide, or copy the register URL to the clipboard.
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

import org.greenrobot.eventbus.EventBus;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.OpenAccountClickEvent;

import watt.app.android.activities.common.OpenBrokerAlertFragment;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.webapi.broker.bean.Broker;

public class BrokerLinkHelper {
	/**
	 * Set only by create. onOpenRegisterUrl and the non-XM branch of onOpenApi return early when
	 * it is null; the other paths use it directly.
	 */
	private Context context;

	private BrokerLinkHelper() {

	}

	public static BrokerLinkHelper create(Context context) {
		BrokerLinkHelper brokerLinkHelper = new BrokerLinkHelper();
		brokerLinkHelper.context = context;
		return brokerLinkHelper;
	}

	public void openBrokerRegistration(Broker broker) {
		// A null broker or a blank register URL shows no dialog at all.
		if (broker != null) {
			final String registerUrl = broker.getRegisterUrl();
			if (StringUtils.isBlank(registerUrl))
				return;
			final String apiUrl = broker.getApiUrl();
			Boolean hasApiUrl = !StringUtils.isBlank(apiUrl);
			// The dialog attaches to MyApplication's current activity, not to this context.
			AlertDialogUtils.showOpenBrokerGuide(hasApiUrl, new OpenBrokerAlertFragment.OpenBrokerListener() {
				@Override
				public void onOpenRegisterUrl() {
					"XM".equals(broker.getCode());

					// 打开开户链接
					if (context == null)
						return;
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The register URL goes to whatever app handles ACTION_VIEW, and a
					// OpenAccountClickEvent is posted only after the start call returns.
					intent.setData(Uri.parse(registerUrl));
					context.startActivity(intent);
					EventBus.getDefault().post(new OpenAccountClickEvent());
				}

				@Override
				public void onOpenApi() {
					// 打开接口指南
					if (hasApiUrl) {
						// Broker code XM opens the API URL inside WebViewActivity, titled with the
						// broker name; other codes hand it to an outside viewer.
						if ("XM".equals(broker.getCode())) {
							// XM走后台接口地址
							openWebView(apiUrl, broker.getName());
						} else {
							if (context == null)
								return;

							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(apiUrl));
							context.startActivity(intent);
						}
					} else {
						// Casts the context, so this branch needs an activity.
						AlertDialogUtils.showMessage((Activity) context, context.getString(R.string.account_opening_guide_making));
					}
				}

				@Override
				public void onCopyLink() {
					ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData mClipData = ClipData.newPlainText(context.getString(R.string.account_opening_register_url), registerUrl);
					cm.setPrimaryClip(mClipData);
					Toast.makeText(context, context.getString(R.string.account_opening_referral_link_copied_successfully), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Passes the title and URL as the extras webview_title and webview_url.
	 */
	public void openWebView(String url, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("webview_title", title);
		bundle.putString("webview_url", url);
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}
}
