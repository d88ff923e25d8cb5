/*
 * Shows two contact options: one row opens the site URL from resources in WebViewActivity, and the
 * other hands off to ActivityHelper.openContact. When the country code is "CN", matched without
 * regard to case, the displayed site text switches to the CN variant.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.common.ActivityHelper;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.databinding.ActivityContactUsBinding;
import watt.app.android.preference.AppSp;

public class ContactUsActivity extends MyBaseActivity {
    private ActivityContactUsBinding binding;

    private void openWebsite(){
        try{
            // The URL is passed under "webview_url". Any exception thrown while opening is caught
            // and dropped, so the tap then has no effect.
            Bundle bundle = new Bundle();
            bundle.putString("webview_url",getString(R.string.setting_our_site));
            openActivityWithExtras(WebViewActivity.class, bundle);
        }catch (Exception ex){

        }
    }

    private void setupClicks() {
        binding.acuLlOfficehttp.setOnClickListener(v -> openWebsite());

        binding.acuLlServicephone.setOnClickListener(v -> ActivityHelper.openContact(this));
    }

    private void initView() {
        titleBar.setTitle(getString(R.string.setting_contact_our));
        // Only the displayed text changes; openWebsite still loads setting_our_site.
        if(AppSp.getAreaCode().equalsIgnoreCase("CN")){
            binding.contactUsWebsite.setText(R.string.setting_our_site_cn);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // As in the other settings screens, the binding is made from the last child of
        // my_base_content.
        ViewGroup contentParent = (LinearLayout)findViewById(R.id.my_base_content);
        View mainView = contentParent.getChildAt(contentParent.getChildCount() - 1);
        binding = ActivityContactUsBinding.bind(mainView) ;
        initView();
        setupClicks();
    }
}
