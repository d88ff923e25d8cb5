/*
 * Hosts an in-app customer-service chat built on the Unicorn library. onCreate sets the layout and
 * header title, then showServiceFragment registers the current user with Unicorn, applies UI
 * options and places the library's message fragment into the qiyu_frame container. User details
 * come from UserProfileManager when UserLoginHelper reports a login; otherwise placeholders are
 * used, so the chat also opens for visitors who are not signed in.
 */
package watt.app.android.activities.services;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;
import com.pelrivio.R;

import java.util.ArrayList;

import app.session.UserLoginHelper;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.QyUserInfo;
import watt.app.android.utils.ThemeUtils;

public class QiYuServiceActivity extends MyBaseActivity {

    @BindView(R.id.qiyu_frame)
    FrameLayout qiyuFrame;

    /**
     * Builds the user record handed to Unicorn. For a visitor who is not logged in, userId,
     * real_name and mobile_phone all become "Guest" and authToken becomes an empty string. The
     * extra fields are three QyUserInfo entries, real_name, mobile_phone and user_agent, which
     * Gson turns into a JSON array stored in data.
     */
    private YSFUserInfo buildUserInfo() {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = uidOrGuest();
        userInfo.authToken = userKeyOrEmpty();
        ArrayList extraFields = new ArrayList();
        QyUserInfo realNameInfo = new QyUserInfo();
        realNameInfo.setKey("real_name");
        realNameInfo.setValue(nickNameOrGuest());
        extraFields.add(realNameInfo);
        QyUserInfo phoneInfo = new QyUserInfo();
        phoneInfo.setKey("mobile_phone");
        // The mobile_phone entry is filled from the user name, not from a separate phone field.
        phoneInfo.setValue(userNameOrGuest());
        extraFields.add(phoneInfo);
        QyUserInfo userAgentInfo = new QyUserInfo();
        userAgentInfo.setKey("user_agent");
        userAgentInfo.setLabel("综合信息");
        userAgentInfo.setValue(AppEnvironment.getUserAgent());
        // Only the user_agent entry carries a label and an index; the other two entries leave them
        // unset.
        userAgentInfo.setIndex(0);
        extraFields.add(userAgentInfo);
        userInfo.data = new Gson().toJson(extraFields);
        return userInfo;
    }

    /**
     * Each of these helpers checks the login state again on every call, so the values match the
     * session at the moment the chat is opened.
     */
    private String userKeyOrEmpty() {
        return UserLoginHelper.isLoggedIn() ? UserProfileManager.getInstance().getCurrentUser().getUserKey() : "";
    }

    private String userNameOrGuest() {
        return UserLoginHelper.isLoggedIn() ? UserProfileManager.getInstance().getCurrentUser().getUserName() : "Guest";
    }

    private String nickNameOrGuest() {
        return UserLoginHelper.isLoggedIn() ? UserProfileManager.getInstance().getCurrentUser().getNickName() : "Guest";
    }

    private String uidOrGuest() {
        return UserLoginHelper.isLoggedIn() ? UserProfileManager.getInstance().getCurrentUser().getUid() : "Guest";
    }

    private void showServiceFragment() {
        String title = getString(R.string.me_online_service);
        Unicorn.setUserInfo(buildUserInfo());
        // The third argument is the user name, or "Guest" when no one is logged in, read again
        // here rather than taken from the record built above.
        ConsultSource consultSource = new ConsultSource("NMoreFragment", title, userNameOrGuest());
        YSFOptions ySFOptions = new YSFOptions();
        ySFOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
        UICustomization uICustomization = new UICustomization();
        uICustomization.titleCenter = true;
        uICustomization.inputTextColor = ThemeUtils.getColorByResource(R.color.global_black);
        uICustomization.msgBackgroundColor = ThemeUtils.getColorByResource(R.color.global_bg);
        uICustomization.hideKeyboardOnEnterConsult = true;
        uICustomization.titleBarStyle = 1;
        ySFOptions.uiCustomization = uICustomization;
        Unicorn.updateOptions(ySFOptions);
        // A horizontal LinearLayout is added to the frame before the fragment replacement and is
        // given to the library along with the title and consult source.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.qiyuFrame.addView(linearLayout);
        ServiceMessageFragment newServiceFragment = Unicorn.newServiceFragment(title, consultSource, linearLayout);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Queued fragment operations are flushed before this transaction's replace is recorded, so
        // earlier pending changes finish first and this replace applies on top of them.
        supportFragmentManager.executePendingTransactions();
        beginTransaction.replace(R.id.qiyu_frame, newServiceFragment);
        // Any exception from commit, such as the IllegalStateException thrown after the activity
        // state has been saved, is caught and dropped, so onCreate still completes but no chat
        // fragment is shown.
        try {
            beginTransaction.commit();
        } catch (Exception e) {
        }
    }

    @Override // watt.app.android.activities.base.MyBaseActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayout(R.layout.activity_qiyu_service, false);
        this.commonHeader.setTitle(R.string.me_online_service);
        // showServiceFragment dereferences qiyuFrame, so the view must already be bound by this
        // point.
        showServiceFragment();
    }
}
