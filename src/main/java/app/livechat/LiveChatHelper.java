/*
 * Opens one of two support channels. One is an email chooser addressed to the contract address
 * from string resources. The other reports an analytics event, then starts the chat window
 * activity with a configuration bundle.
 */
package app.livechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.livechatinc.inappchat.ChatWindowActivity;
import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.pelrivio.R;

import watt.app.android.utils.AnalyticsUtils;

public class LiveChatHelper {
    public static void sendEmail(Context context){
        // Any exception thrown while reading the resource or starting the chooser is caught and
        // dropped, so this call never throws.
        try{
            String contractEmail = context.getResources().getString(R.string.contract_email);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI targets only apps that handle email.
            intent.setData(Uri.parse("mailto:"+contractEmail));
            context.startActivity(Intent.createChooser(intent, ""));
        }
        catch (Exception ignore){}
    }

    public static void openLiveChat(Activity activity){
        AnalyticsUtils.reportEvent("CS_LIVECHAT");

        Intent intent = new Intent(activity, ChatWindowActivity.class);
        ChatWindowConfiguration configuration = new ChatWindowConfiguration("YOUR_LICENCE_NUMBER", null, null, null, null);

        intent.putExtras(configuration.asBundle());
        activity.startActivity(intent);
    }
}
