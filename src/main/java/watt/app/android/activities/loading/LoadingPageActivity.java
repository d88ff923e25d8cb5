/*
 * Entry screen that hands control straight to StartupNavigator and then records a referrer tag
 * from a Facebook app link, if the launching intent carries one. Back presses are swallowed while
 * it is shown. createIntent builds an intent for this screen carrying title, content and extra_map
 * strings.
 */
package watt.app.android.activities.loading;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import com.facebook.applinks.AppLinkData;

import d6.StartupNavigator;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.base.MyBaseActivity;
import watt.framework.ui.utils.SPUtils;

public class LoadingPageActivity extends MyBaseActivity {
    private void handleFacebookDeepLink(){
        AppLinkData link = AppLinkData.createFromAlApplinkData(getIntent());
        if (link!=null){
            Uri uri = link.getTargetUri();
            Log.i(MyBaseActivity.tag,"faceBookDeepLink uri: "+uri);
            // tag stays empty when the link has no target URI, and it may become null when the
            // query has no "tag" parameter.
            String tag = "";
            if (uri!=null){
                tag = uri.getQueryParameter("tag");
                Log.i(MyBaseActivity.tag,"faceBookDeepLink tag: "+tag);
            }
            // The isNotBlank check skips both the empty and the null cases, so only a real tag is
            // stored under SP_REFERRER.
            if (StringUtils.isNotBlank(tag)){
                SPUtils.getInstance().put("SP_REFERRER",tag);
            }
        }
    }
    /**
     * The three strings are put into the intent as extras under the keys "title", "content" and
     * "extra_map".
     */
    public static  Intent createIntent(Context context,String title,String content, String extraMap){
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("extra_map",extraMap);
        Intent intent=new Intent(context, LoadingPageActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses are ignored on the loading page
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
        // Navigation is started before the deep link is read, all within this one onCreate call.
        StartupNavigator.openFromLoading(this);
        handleFacebookDeepLink();
    }

}
