/*
 * Provides a reusable title bar view that inflates one layout holding several alternative centre
 * sections: a plain title, a two-part symbol name, a radio group, a symbol name with previous/next
 * arrows, and an account info block. Each setter makes its own section visible and hides the
 * sibling sections it names, so the most recent setter call decides what the centre shows. The
 * back button finishes the hosting activity. The bar consumes all touches so they do not reach
 * views beneath it, and its background follows the theme stored in the app preferences. Many child
 * views are public so callers can change or bind them directly.
 */
package watt.app.android.activities.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;

/**
 * 通用导航栏
 */
public class CommonHeader extends LinearLayout {

    /**
     * Public so screens can show, hide or rebind these controls; this class only wires backButton
     * itself.
     */
    public LinearLayout backButton;
    public ImageView vipIcon;
    public TextView title;
    public ImageView editIcon;
    public TextView editText;
    public ImageView searchIcon;
    public ImageView moreIcon;
    public ImageView menuIcon;
    public ImageView addToOptionalIcon;
    public TextView companyText;
    public ImageView serviceIcon;
    public TextView rightBoldText;
    public ImageView strategySubIcon;
    public ImageView aiTalkIcon;
    public View bottomLine;
    public RadioGroup radioGroup;
    /**
     * Containers for the alternative centre sections that the setters below switch between.
     */
    LinearLayout container;
    LinearLayout znenContainer;
    LinearLayout radioGroupContainer;
    TextView symbolZn;
    TextView symbolEn;
    LinearLayout centerTitle;
    LinearLayout mt4IdIndex;
    TextView indexText;
    public TextView mt4IdText;
    public ImageView vipBadge;
    TextView serverName;
    View indexLine;

    LinearLayout scrollSymbolTitle;
    ImageView symbolPrev;
    TextView scrollSymbolZn;
    TextView scrollSymbolEn;
    ImageView symbolNext;
    /**
     * Every constructor ends in initView, so the layout and all view references exist before any
     * setter runs.
     */
    public CommonHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public CommonHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public CommonHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    /**
     * Only the back button is wired here; the other icons get their listeners from callers.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout, so the findViewById calls in findViews search them.
        LayoutInflater.from(context).inflate(R.layout.parts_common_title_bar, this, true);
        //查找全部组件
        findViews();
        bindListeners();
    }

    private void findViews() {
        container = findViewById(R.id.nb_ll_container);
        backButton = findViewById(R.id.nb_ll_back);
        editIcon = findViewById(R.id.nb_iv_edit);
        editText = findViewById(R.id.nb_tv_edit);
        title = findViewById(R.id.nb_tv_title);
        vipIcon = findViewById(R.id.account_vip);
        znenContainer = findViewById(R.id.nb_ll_znen_container);
        radioGroupContainer = findViewById(R.id.common_header_rg_container);
        radioGroup = findViewById(R.id.common_header_rg);
        symbolZn = findViewById(R.id.nb_tv_symbolzn);
        symbolEn = findViewById(R.id.nb_tv_symbolen);
        searchIcon = findViewById(R.id.nb_iv_search);
        moreIcon = findViewById(R.id.nb_iv_more);
        menuIcon = findViewById(R.id.nb_iv_menu);
        addToOptionalIcon = findViewById(R.id.nb_iv_add_to_optional);
        companyText = findViewById(R.id.nb_tv_complay);
        serviceIcon = findViewById(R.id.nb_iv_service);
        rightBoldText = findViewById(R.id.nb_tv_right_bold);
        strategySubIcon = findViewById(R.id.nb_iv_strategy_sub);
        aiTalkIcon = findViewById(R.id.nb_iv_ai_talk);
        bottomLine = findViewById(R.id.nb_v_bottom_line);
        centerTitle = findViewById(R.id.ll_center_title);

        mt4IdIndex = findViewById(R.id.ll_mt4id_index);
        indexText = findViewById(R.id.nb_tv_index);
        mt4IdText = findViewById(R.id.nb_tv_mt4id);
        vipBadge = findViewById(R.id.nb_iv_vip);
        serverName = findViewById(R.id.nb_tv_server);
        indexLine = findViewById(R.id.mt4_index_line);

        scrollSymbolTitle = findViewById(R.id.ll_scroll_symbol_title);
        symbolPrev = findViewById(R.id.iv_symbol_pre);
        scrollSymbolZn = findViewById(R.id.ll_scroll_symbol_tv_symbolzn);
        scrollSymbolEn = findViewById(R.id.ll_scroll_symbol_tv_symbolen);
        symbolNext = findViewById(R.id.iv_symbol_next);


    }
    /**
     * INVISIBLE rather than GONE, so the title keeps its space and the rest of the bar does not
     * shift.
     */
    public void hideTitle() {
        title.setVisibility(INVISIBLE);
    }

    /**
     * Null or blank text is shown as empty instead of leaving the previous title in place.
     */
    public void setTitle(CharSequence text) {
        title.setVisibility(VISIBLE);
        znenContainer.setVisibility(GONE);
        radioGroupContainer.setVisibility(GONE);
        mt4IdIndex.setVisibility(GONE);
        scrollSymbolTitle.setVisibility(GONE);
        centerTitle.setVisibility(VISIBLE);
        if (StringUtils.isBlank(text)) {
            text = "";
        }
        title.setText(text);
    }

    /**
     * Resource-id variant; it needs no blank check because an int cannot be null.
     */
    public void setTitle(int textId) {
        title.setVisibility(VISIBLE);
        znenContainer.setVisibility(GONE);
        radioGroupContainer.setVisibility(GONE);
        mt4IdIndex.setVisibility(GONE);
        scrollSymbolTitle.setVisibility(GONE);
        centerTitle.setVisibility(VISIBLE);
        title.setText(textId);
    }


    /**
     * Requires the view's context to be an Activity, since it is cast and finished. The id check
     * means the handler does nothing when attached to any other view.
     */
    public void onBackClick(View view) {
        if (view.getId() == R.id.nb_ll_back) {
            Activity activity = (Activity) getContext();
            activity.finish();
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call still lets LinearLayout run its own handling, but its result is ignored.
        super.onTouchEvent(event);
        // 防止点击事件穿透到头部下面的布局上
        return true;
    }

    /**
     * The theme is read from AppSp on each call. A null drawable for the current theme, or a theme
     * other than dark or light, leaves the background unchanged.
     */
    public void setContextBackground(@Nullable Drawable darkDrawable, @Nullable Drawable lightDrawable) {
        if (AppDic.THEME.THEME_DARK == AppSp.getTheme() && darkDrawable != null) {
            container.setBackground(darkDrawable);
        } else if (AppSp.getTheme() == AppDic.THEME.THEME_LIGHT && lightDrawable != null) {
            container.setBackground(lightDrawable);
        }
    }

    /**
     * Only toggles sections; callers fill and listen to the public radioGroup themselves.
     */
    public void setRadioGroupTitle() {
        title.setVisibility(GONE);
        znenContainer.setVisibility(GONE);
        radioGroupContainer.setVisibility(VISIBLE);

        mt4IdIndex.setVisibility(GONE);
        scrollSymbolTitle.setVisibility(GONE);
        centerTitle.setVisibility(GONE);
    }


    /**
     * Null or blank names are shown as empty. Taps on these two texts can be routed through
     * setSymbolChangeListener.
     */
    public void setSymbolTitle(CharSequence tvZn, String tvEn) {
        title.setVisibility(GONE);
        znenContainer.setVisibility(VISIBLE);
        radioGroupContainer.setVisibility(GONE);
        mt4IdIndex.setVisibility(GONE);
        scrollSymbolTitle.setVisibility(GONE);
        centerTitle.setVisibility(GONE);
        if (StringUtils.isBlank(tvZn)) {
            tvZn = "";
        }
        if (StringUtils.isBlank(tvEn)) {
            tvEn = "";
        }

        symbolEn.setText(tvEn);
        symbolZn.setText(tvZn);
    }

    /**
     * Same input handling as setSymbolTitle, but fills the section that has previous and next
     * arrows.
     */
    public void setScrollSymbolTitle(CharSequence tvZn, String tvEn) {
        title.setVisibility(GONE);
        scrollSymbolTitle.setVisibility(VISIBLE);
        radioGroupContainer.setVisibility(GONE);

        mt4IdIndex.setVisibility(GONE);
        znenContainer.setVisibility(GONE);
        centerTitle.setVisibility(GONE);
        if (StringUtils.isBlank(tvZn)) {
            tvZn = "";
        }
        if (StringUtils.isBlank(tvEn)) {
            tvEn = "";
        }

        scrollSymbolEn.setText(tvEn);
        scrollSymbolZn.setText(tvZn);
    }


    /**
     * Maps the next arrow to onConfirm and the previous arrow to onCancel. The callback must be
     * non-null, because each click calls it without a check.
     */
    public void setScrollSymbolTitleListener(ConfirmCallback confirmCallback) {
        symbolNext.setOnClickListener(v -> confirmCallback.onConfirm());
        symbolPrev.setOnClickListener(v -> confirmCallback.onCancel());
    }


    /**
     * Server-name variant: prefixes the index with '#', e.g. index "3" shows "#3", shows the
     * server name and hides the badge.
     */
    public void setMt4Info(String mt4Id, String index, String serverName) {
        centerTitle.setVisibility(GONE);
        mt4IdIndex.setVisibility(VISIBLE);
        scrollSymbolTitle.setVisibility(GONE);
        znenContainer.setVisibility(GONE);
        radioGroupContainer.setVisibility(GONE);

        mt4IdText.setText(mt4Id);
        indexText.setText("#" + index);
        this.serverName.setText(serverName);
        this.serverName.setVisibility(VISIBLE);
        vipBadge.setVisibility(GONE);
    }

    /**
     * Lock variant: the index is shown as given with no '#', and the server name is hidden. The
     * badge shows only when isLock and currentLock are both true.
     */
    public void setMt4Info(String mt4Id, String index, boolean currentLock, boolean isLock) {
        centerTitle.setVisibility(GONE);
        mt4IdIndex.setVisibility(VISIBLE);
        scrollSymbolTitle.setVisibility(GONE);
        znenContainer.setVisibility(GONE);
        radioGroupContainer.setVisibility(GONE);

        mt4IdText.setText(mt4Id);
        indexText.setText(index);
        serverName.setVisibility(GONE);
        if (isLock){
            vipBadge.setVisibility(currentLock?VISIBLE:GONE);
        }else {
            vipBadge.setVisibility(GONE);
        }
    }

    /**
     * Takes everything from the account object. A demo account replaces the id and server with
     * fixed labels and hides the index and its divider. Any other account shows its numeric id,
     * its server name and '#' plus its index.
     */
    public void setMt4Info(TCAccount accountItem) {
        centerTitle.setVisibility(GONE);
        mt4IdIndex.setVisibility(VISIBLE);
        scrollSymbolTitle.setVisibility(GONE);
        znenContainer.setVisibility(GONE);
        radioGroupContainer.setVisibility(GONE);

        String serverNameText = accountItem.tc_accountServerName();
        String accountIdText = String.valueOf(accountItem.tc_accountId());
        boolean accountItemPocketDemoAccount = accountItem.tc_isPocketDemoAccount();
        // The server name is visible in both branches; only its text differs.
        serverName.setVisibility(VISIBLE);
        if (accountItemPocketDemoAccount){
            mt4IdText.setText("Demo Account");
            serverName.setText("Broker Hub");
            vipBadge.setVisibility(GONE);
            indexLine.setVisibility(GONE);
            indexText.setVisibility(GONE);
        }else {
            mt4IdText.setText(accountIdText);
            serverName.setText(serverNameText);
            indexText.setText("#" + accountItem.tc_accountIndex());
            indexLine.setVisibility(VISIBLE);
            indexText.setVisibility(VISIBLE);
            vipBadge.setVisibility(GONE);
        }
    }

    /**
     * 设置策略跟单订阅按钮
     *
     * @param sub 是否订阅
     */
    public void setStrategySub(boolean sub) {
        // A hidden subscribe icon is left untouched, so callers must make it visible before its
        // state is applied.
        if (strategySubIcon.getVisibility() == GONE) {
            return;
        }
        if (sub) {
            strategySubIcon.setImageDrawable(ThemeUtils.getDrawableByResource(2131165951));
        } else {
            strategySubIcon.setImageDrawable(ThemeUtils.getDrawableByResource(2131165950));
        }
    }

    /**
     * A null listener leaves any existing handlers in place. Otherwise the search icon and both
     * symbol name texts share one handler, so tapping any of them triggers the same action.
     */
    public void setSymbolChangeListener(OnClickListener listener){
        if (listener == null) {
            return;
        }
        searchIcon.setOnClickListener(listener);
        symbolEn.setOnClickListener(listener);
        symbolZn.setOnClickListener(listener);
    }
}
