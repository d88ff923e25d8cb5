/*
 * Shows one broker's details and lets a logged-in user either register a new account with it or
 * bind an existing one. The broker is looked up in ServerInfoCache from the server_name extra.
 * initToolbar and initView read title and broker, so onReadExtras must have filled them before
 * onCreate calls those two methods. The view shows the logo, name, company, description and site.
 * It also builds two tip texts, each with the broker's proxy code in bold and a trailing tappable
 * link to a web page. Both buttons go through onViewClicked, which sends logged-out users to login
 * first.
 */
package watt.app.android.activities.find;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import app.image.ImageLoader;

import java.util.List;

import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.common.ActivityHelper;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtServerInfo;
import app.session.TradeAccountManager;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.utils.BrokerRegistrationHelper;
import watt.app.android.utils.ClickableLinkSpan;

public class ChooseOpeningBrokerActivity extends MyBaseActivity {

    @BindView(R.id.iv_choose_open_broker_logo)
    ImageView ivBrokerLogo;
    @BindView(R.id.tv_choose_open_broker_name)
    TextView tvBrokerName;
    @BindView(R.id.tv_choose_open_broker_servicename)
    TextView tvBrokerServicename;
    @BindView(R.id.tv_choose_open_broker_companydescription)
    TextView tvBrokerCompanydescription;
    @BindView(R.id.tvBtn_choose_open_broker_create_account)
    TextView tvBtnBrokerCreateAccount;
    @BindView(R.id.tvBtn_choose_open_broker_bind_account)
    TextView tvBtnBrokerBindAccount;
    @BindView(R.id.tvBtn_choose_open_broker_create_account_tips)
    TextView tvcreateAccountTips;
    @BindView(R.id.tv_choose_open_broker_site)
    TextView tvChooseOpenBrokerSite;
    @BindView(R.id.ll_choose_open_broker_site)
    LinearLayout llChooseOpenBrokerSite;

    /**
     * The title comes from the extras and is shown in the toolbar and as the broker name, then
     * passed on to the bind screen.
     */
    private String title;
    /**
     * Looked up once in onReadExtras; every later method dereferences it without a null check.
     */
    private Broker broker;
    private String description;
    /**
     * The first MT4 company name, or an empty string when there is none.
     */
    private String companyName;
    @BindView(R.id.tvBtn_choose_open_broker_bind_account_tips)
    TextView tvBindAccountTips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_opening_broker);
        initToolbar();
        initView();
    }


    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        title = bundle.getString("title");
        String serverName = bundle.getString("server_name");
        // The broker is resolved from the cached server info by server name; the lines below
        // assume a match was found.
        broker = ServerInfoCache.getInstance().getBrokerByServer(serverName);

        // Only the first company in the list is shown; a null or empty list gives an empty name.
        if (broker.getMt4CompanyList() != null && broker.getMt4CompanyList().size() > 0) {
            companyName = broker.getMt4CompanyList().get(0);
        } else {
            companyName = "";
        }
        description = broker.getDescription();
    }

    private void initToolbar() {
        commonHeader.setContextBackground(getDrawable(R.color.global_content), null);
        // The status bar colour is changed only under the dark theme; other themes keep the base
        // activity's status bar colour.
        if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
            setStatusBarColor(R.color.global_content, false);
        }
        commonHeader.serviceIcon.setVisibility(View.VISIBLE);
        commonHeader.title.setText(title);
        commonHeader.serviceIcon.setOnClickListener(v-> ActivityHelper.openCustomerService(this));
    }

    /**
     * Builds the bind tip from five pieces. Span offsets come from piece lengths: the bold span
     * covers exactly the proxy code, and the link covers the last piece. For example, with lengths
     * 5, 3, 4, 6 and 7 the total is 25, the bold range is 8 to 12, and the link range is 18 to 25.
     */
    private void initBindAccountTips() {
        String tips1 = getString(R.string.choose_opening_borker_bind_account_tips1);
        String tips2 = getString(R.string.choose_opening_borker_bind_account_tips2);
        // The proxy code is joined by string concatenation, so a null code would show as the text
        // "null".
        String tips3 = broker.getProxyCode();
        String tips4 = getString(R.string.choose_opening_borker_bind_account_tips4);
        String tips5 = getString(R.string.choose_opening_borker_bind_account_tips5);
        String allTips = tips1 + tips2 + tips3 + tips4 + tips5;
        SpannableString spannableString = new SpannableString(allTips);
        ColorStateList color = getResources().getColorStateList(selectThemeColor(R.color.global_text_1  , R.color.white_global_text_1));
        // The span takes the view's current text size in pixels, so the bold code keeps the size
        // of the text around it.
        spannableString.setSpan(new TextAppearanceSpan("default", Typeface.BOLD, (int)tvBindAccountTips.getTextSize(), color, null),tips1.length()+tips2.length(),allTips.length()-tips4.length()-tips5.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableLinkSpan myURLSpan = new ClickableLinkSpan(){

            @Override
            protected int getLinkColor(TextPaint ds) {
                // Overrides the link colour that the span uses when drawing.
                return  getResources().getColor(R.color.global_text_11);

            }
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Opens a web view with an empty title at the URL AppEnvironment builds from null
                // arguments.
                openActivity(WebViewActivity.newIntentWithTitle(context, "", AppEnvironment.getWebUrl((String) null, (Integer) null)));
            }
        };
        myURLSpan.setUnderline(true);
        spannableString.setSpan(myURLSpan, allTips.length()-tips5.length(), allTips.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A transparent highlight stops a box from flashing behind the link when it is tapped.
        tvBindAccountTips.setHighlightColor(Color.TRANSPARENT);
        tvBindAccountTips.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the ClickableLinkSpan; without it
        // onClick never fires.
        tvBindAccountTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same layout and offsets as the bind tip, built from the create-account strings and shown in
     * the create-account tip view.
     */
    private void initCreateAccountTips() {
        String tips1 = getString(R.string.choose_opening_borker_create_account_tips1);
        String tips2 = getString(R.string.choose_opening_borker_create_account_tips2);
        String tips3 = broker.getProxyCode();
        String tips4 = getString(R.string.choose_opening_borker_create_account_tips4);
        String tips5 = getString(R.string.choose_opening_borker_create_account_tips5);
        String allTips = tips1 + tips2 + tips3 + tips4 + tips5;
        SpannableString spannableString = new SpannableString(allTips);
        ColorStateList color = getResources().getColorStateList(selectThemeColor(R.color.global_text_1  , R.color.white_global_text_1));
        spannableString.setSpan(new TextAppearanceSpan("default", Typeface.BOLD, (int)tvcreateAccountTips.getTextSize(), color, null),tips1.length()+tips2.length(),allTips.length()-tips4.length()-tips5.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableLinkSpan myURLSpan = new ClickableLinkSpan(){

            @Override
            protected int getLinkColor(TextPaint ds) {
                return  getResources().getColor(R.color.global_text_11);

            }
            @Override
            public void onClick(View view) {
                super.onClick(view);
                openActivity(WebViewActivity.newIntentWithTitle(context, "", AppEnvironment.getWebUrl((String) null, (Integer) null)));
            }
        };
        myURLSpan.setUnderline(true);
        spannableString.setSpan(myURLSpan, allTips.length()-tips5.length(), allTips.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvcreateAccountTips.setHighlightColor(Color.TRANSPARENT);
        tvcreateAccountTips.setText(spannableString);
        tvcreateAccountTips.setMovementMethod(LinkMovementMethod.getInstance());

    }



    private void initView() {
        // The small icon is used when it is non-blank. Otherwise the logo of the first server info
        // for the broker's code is used, and nothing is loaded if there is none.
        if (StringUtils.isNotBlank(broker.getSmallIcon())) {
            ImageLoader.load(this.context, ivBrokerLogo, broker.getSmallIcon());
        } else {
            List<WtServerInfo> serverInfoList = ServerInfoCache.getInstance().getServerInfosForCompany(broker.getCode());

            if (serverInfoList != null && serverInfoList.size() > 0) {
                String logo = serverInfoList.get(0).getLogo();
                ImageLoader.load(this.context, ivBrokerLogo, logo);
            }
        }

        tvBrokerName.setText(title);
        tvBrokerServicename.setText(companyName);

        // With a single element, isNoneBlank is true only when the description has non-whitespace
        // text, so a blank description hides its view.
        if (!StringUtils.isNoneBlank(new CharSequence[]{description})){
            tvBrokerCompanydescription.setVisibility(View.GONE);
        }else{
            tvBrokerCompanydescription.setText(description);
        }

        // Each button's background, text colour and enabled state follow the broker's flag. A
        // disabled button does not dispatch clicks, so onViewClicked is not reached from it.
        if (broker.getCanRegister()) {
            tvBtnBrokerCreateAccount.setBackgroundResource(R.drawable.shape_button_orange_bg);
            tvBtnBrokerCreateAccount.setTextColor(getResources().getColor(R.color.global_white));
            tvBtnBrokerCreateAccount.setEnabled(true);
        } else {
            tvBtnBrokerCreateAccount.setBackgroundResource(R.drawable.shape_btn_disable_bg);
            tvBtnBrokerCreateAccount.setTextColor(getResources().getColor(R.color.global_text_4));
            tvBtnBrokerCreateAccount.setEnabled(false);
        }


        if (broker.isCanBind()) {
            tvBtnBrokerBindAccount.setBackgroundResource(R.drawable.shape_button_orange_bg);
            tvBtnBrokerBindAccount.setTextColor(getResources().getColor(R.color.global_white));
            tvBtnBrokerBindAccount.setEnabled(true);
        } else {
            tvBtnBrokerBindAccount.setBackgroundResource(R.drawable.shape_btn_disable_bg);
            tvBtnBrokerBindAccount.setTextColor(getResources().getColor(R.color.global_text_4));
            tvBtnBrokerBindAccount.setEnabled(false);
        }

        tvBtnBrokerCreateAccount.setEnabled(broker.getCanRegister());

        initCreateAccountTips();
        initBindAccountTips();

        // Falls back to the placeholder text when the broker has no site.
        tvChooseOpenBrokerSite.setText(StringUtils.isBlank(broker.getSite()) ? getText(R.string.string_global_placeholder) : broker.getSite() );

        // Tapping the site row copies the site to the clipboard, and a blank site does nothing.
        llChooseOpenBrokerSite.setOnClickListener(v -> {
            String site = broker.getSite();
            if (StringUtils.isBlank(site)) return;

            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            android.content.ClipData clip = ClipData.newPlainText(getString(R.string.follow_code), site);
            // getSystemService can return null, in which case the copy is skipped and the failure
            // toast is shown.
            if (clipboard != null){
                clipboard. setPrimaryClip(clip);
                showToast(getString(R.string.copy_success));
            }else{
                showToast(getString(R.string.copy_failed));
            }
        });
    }

    /**
     * Shared handler for both buttons; the login check runs before either action.
     */
    @OnClick({R.id.tvBtn_choose_open_broker_create_account,
            R.id.tvBtn_choose_open_broker_bind_account})
    public void onViewClicked(View view) {
        if (!TradeAccountManager.getInstance().isLoggedIn()){
            goToLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.tvBtn_choose_open_broker_create_account:
                // Registration is handed to BrokerRegistrationHelper with the whole broker.
                BrokerRegistrationHelper.create(this).openRegistration(broker);
                break;
            case R.id.tvBtn_choose_open_broker_bind_account:
                // Binding opens the broker login screen with the page title and the broker code.
                openActivity(BrokerLoginActivity.createBrokerIntent(this.context, this.title, this.broker.getCode()));
                break;
        }
    }
}
