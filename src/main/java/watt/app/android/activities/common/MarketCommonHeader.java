/*
 * Title bar for market screens that inflates its own layout, binds its child views and switches
 * the center area among four exclusive modes: a plain title, a two-line symbol name, a symbol name
 * between previous and next arrows, and trading account details. Each mode setter shows its own
 * container and hides the other three, so the last call decides what is displayed. Most child
 * views are public fields so callers can set icons and listeners directly, and the back button
 * closes the hosting Activity.
 */
package watt.app.android.activities.common;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import watt.app.android.preference.AppSp;

import watt.app.android.bean.AppDic;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;

/**
 * 外汇二级市场通用的
 * 返回，显示商品，显示商品名，右边图标
 */
public class MarketCommonHeader extends LinearLayout {

    /**
     * Fields are non-private so ButterKnife.bind can assign them; each is null until bind runs in
     * initView and again after the binding is unbound.
     */
    @BindView(R.id.nb_iv_edit)
    public ImageView nbIvEdit;
    @BindView(R.id.nb_tv_edit)
    public TextView nbTvLeft;
    @BindView(R.id.nb_ll_container)
    LinearLayout nbllContainer;
    @BindView(R.id.nb_ll_back)
    public LinearLayout nbLlback;
    @BindView(R.id.nb_tv_title)
    public TextView nbTvTitle;
    @BindView(R.id.account_vip)
    public ImageView accountVip;
    @BindView(R.id.nb_ll_znen_container)
    LinearLayout nbLlZnenContainer;
    @BindView(R.id.nb_tv_symbolzn)
    TextView nbTvSymbolzn;
    @BindView(R.id.nb_tv_symbolen)
    TextView nbTvSymbolen;
    @BindView(R.id.nb_iv_search)
    public ImageView nbIvSearch;
    @BindView(R.id.nb_iv_more)
    public ImageView nbIvMore;
    @BindView(R.id.nb_iv_menu)
    public ImageView nvIvMenu;
    @BindView(R.id.nb_iv_add_to_optional)
    public ImageView nbIvAddToOptional;
    @BindView(R.id.nb_tv_complay)
    public TextView nbTvRight;
    @BindView(R.id.nb_iv_service)
    public ImageView bnIvService;
    @BindView(R.id.nb_tv_right_bold)
    public TextView nbTvRightBold;

    @BindView(R.id.nb_iv_strategy_sub)
    public ImageView nbIvRightStrategySub;

    @BindView(R.id.nb_v_bottom_line)
    public View nbVBottomLine;
    @BindView(R.id.ll_center_title)
    LinearLayout llCenterTitle;
    @BindView(R.id.ll_mt4id_index)
    LinearLayout llMt4idIndex;
    @BindView(R.id.nb_tv_index)
    TextView nbTvIndex;
    @BindView(R.id.nb_tv_mt4id)
    TextView nbTvMt4id;
    @BindView(R.id.nb_iv_vip)
    ImageView nbIvVip;
    /**
     * Divider beside the index; only the TCAccount variant of setMt4Info changes its visibility,
     * so the other variants leave it as the last call set it.
     */
    @BindView(R.id.mt4_index_line)
    View indexLine;

    @BindView(R.id.nb_tv_server)
    TextView nbTvServer;

    @BindView(R.id.ll_scroll_symbol_title)
    LinearLayout llScrollSymbolTitle;
    @BindView(R.id.iv_symbol_pre)
    ImageView ivSymbolPre;
    @BindView(R.id.ll_scroll_symbol_tv_symbolzn)
    TextView tvScrollZn;
    @BindView(R.id.ll_scroll_symbol_tv_symbolen)
    TextView tvScrollEn;
    @BindView(R.id.iv_symbol_next)
    ImageView ivSymbolNext;

    public MarketCommonHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public MarketCommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MarketCommonHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * All three constructors funnel here, and attrs is not read. The layout is inflated as this
     * view's children before binding, because bind looks the views up in this hierarchy.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.parts_market_common_title_bar, this, true);
        ButterKnife.bind(this);
        nbTvTitle.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_3));
    }

    /**
     * A null listener keeps whatever listeners were set before; otherwise the search icon and both
     * symbol lines share one listener, so tapping either name acts like tapping search.
     */
    public void setSymbolChangeListener(OnClickListener listener){
        if (listener == null) {
            return;
        }
        nbIvSearch.setOnClickListener(listener);
        nbTvSymbolen.setOnClickListener(listener);
        nbTvSymbolzn.setOnClickListener(listener);
    }

    /**
     * Does nothing while the icon is GONE, so a hidden icon keeps its old drawable, but an
     * INVISIBLE one is still updated; true picks the subscribe drawable, false the consult one.
     */
    public void setStrategySub(boolean isSub){
        if (nbIvRightStrategySub.getVisibility() == View.GONE){
            return;
        }
        if (isSub){
            nbIvRightStrategySub.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.current_strategy_subscribe));
        }else{
            nbIvRightStrategySub.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.current_strategy_consult));
        }
    }

    /***
     * 根据当前主题设置标题栏背景
     */
    public void setContextBackground(Drawable darkBackground, Drawable lightBackground){
        // Uses the drawable matching the saved theme; if that drawable is null, or the theme is
        // neither dark nor light, the current background is kept.
        if (AppDic.THEME.THEME_DARK == AppSp.getTheme() && darkBackground != null){
            nbllContainer.setBackground(darkBackground);
        }else if (AppSp.getTheme() == AppDic.THEME.THEME_LIGHT && lightBackground != null){
            nbllContainer.setBackground(lightBackground);
        }
    }

    /**
     * 设置Title
     *
     * @param resID 字符串资源ID
     */
    public void setTitle(int resID) {
        nbTvTitle.setVisibility(VISIBLE);
        nbLlZnenContainer.setVisibility(GONE);
        llMt4idIndex.setVisibility(GONE);
        llScrollSymbolTitle.setVisibility(GONE);
        llCenterTitle.setVisibility(VISIBLE);
        nbTvTitle.setText(resID);
    }

    /**
     * 设置headTitle
     */
    public void setTitle(CharSequence zhString) {
        nbTvTitle.setVisibility(VISIBLE);
        nbLlZnenContainer.setVisibility(GONE);
        llMt4idIndex.setVisibility(GONE);
        llScrollSymbolTitle.setVisibility(GONE);
        llCenterTitle.setVisibility(VISIBLE);
        if (StringUtils.isEmpty(zhString)) {
            zhString = "";
        }
        nbTvTitle.setText(zhString);
    }

    /**
     * Same as setSymbolTitle but writes to the arrow-flanked row, whose arrows are wired by
     * setScrollSymbolTitleListener.
     */
    public void setScrollSymbolTitle(CharSequence szhString, String senString) {
        nbTvTitle.setVisibility(GONE);
        llScrollSymbolTitle.setVisibility(VISIBLE);
        llMt4idIndex.setVisibility(GONE);
        nbLlZnenContainer.setVisibility(GONE);
        llCenterTitle.setVisibility(GONE);
        CharSequence zhString;
        String enString;
        if (StringUtils.isEmpty(szhString)) {
            zhString = "";
        }else{
            zhString = szhString;
        }
        if (StringUtils.isEmpty(senString)){
            enString = "";
        }else {
            enString = senString;
        }
        tvScrollEn.setText(enString);
        tvScrollZn.setText(zhString);
    }


    public void setSymbolTitle(CharSequence szhString, String senString) {
        nbTvTitle.setVisibility(GONE);
        nbLlZnenContainer.setVisibility(VISIBLE);
        llMt4idIndex.setVisibility(GONE);
        llScrollSymbolTitle.setVisibility(GONE);
        llCenterTitle.setVisibility(GONE);
        CharSequence zhString;
        String enString;
        if (StringUtils.isEmpty(szhString)) {
            zhString = "";
        }else{
            zhString = szhString;
        }
        if (StringUtils.isEmpty(senString)){
            enString = "";
        }else {
            enString = senString;
        }
        nbTvSymbolen.setText(enString);
        nbTvSymbolzn.setText(zhString);
    }

    /**
     * Each call replaces both arrow listeners; listener must be non-null because the lambdas call
     * it directly on click.
     */
    public void setScrollSymbolTitleListener(SymbolStepListener listener){
        // 下一个
        ivSymbolNext.setOnClickListener((v) -> {
            listener.onNext();
        });
        // 上一个
        ivSymbolPre.setOnClickListener((v) -> {
            listener.onPrevious();
        });
    }

    /**
     * The index gets a '#' prefix, so "3" shows "#3". This variant leaves nbTvIndex and indexLine
     * visibility alone, so if a demo account hid them earlier they stay hidden.
     */
    public void setMt4Info(String mt4Id, String index, String service) {
        llCenterTitle.setVisibility(GONE);
        llMt4idIndex.setVisibility(VISIBLE);
        llScrollSymbolTitle.setVisibility(GONE);
        nbLlZnenContainer.setVisibility(GONE);

        nbTvMt4id.setText(mt4Id);
        nbTvIndex.setText("#" + index);
        nbTvServer.setText(service);
        nbTvServer.setVisibility(VISIBLE);
        nbIvVip.setVisibility(GONE);
    }


    /**
     * 展示mt4 信息
     */
    public void setMt4Info(String mt4Id, String index, boolean isState, boolean isShow) {
        llCenterTitle.setVisibility(GONE);
        llMt4idIndex.setVisibility(VISIBLE);
        llScrollSymbolTitle.setVisibility(GONE);
        nbLlZnenContainer.setVisibility(GONE);

        nbTvMt4id.setText(mt4Id);
        // Unlike the other variants, the index is shown as given, with no '#' prefix.
        nbTvIndex.setText(index);
        nbTvServer.setVisibility(GONE);

        // The VIP badge shows only when isShow and isState are both true.
        if (isShow) {
            nbIvVip.setVisibility(isState? VISIBLE:GONE);
        }else{
            nbIvVip.setVisibility(GONE);
        }
    }


    public void setMt4Info(TCAccount account){
        llCenterTitle.setVisibility(GONE);
        llMt4idIndex.setVisibility(VISIBLE);
        llScrollSymbolTitle.setVisibility(GONE);
        nbLlZnenContainer.setVisibility(GONE);
        String service;
        String mt4Id;
        service = account.tc_accountServerName();
        mt4Id = String.valueOf(account.tc_accountId());
        nbTvServer.setVisibility(VISIBLE);

        // Demo accounts get fixed labels and hide the index and its divider; other accounts show
        // id, server and '#' plus the index, e.g. index 2 gives "#2", and show index and divider
        // again. The VIP badge is hidden either way.
        if (account.tc_isPocketDemoAccount()){
            nbTvMt4id.setText("Demo Account");
            nbTvServer.setText("Pocket Forex");
            nbIvVip.setVisibility(GONE);
            indexLine.setVisibility(GONE);
            nbTvIndex.setVisibility(GONE);
        }else{
            nbTvMt4id.setText(mt4Id);
            nbTvServer.setText(service);
            nbTvIndex.setText("#" + account.tc_accountIndex());
            indexLine.setVisibility(VISIBLE);
            nbTvIndex.setVisibility(VISIBLE);
            nbIvVip.setVisibility(GONE);
        }
    }


    @OnClick(R.id.nb_ll_back)
    public void onViewClicked(View v) {
        // The view's context must be an Activity or the cast fails. The keyboard is dismissed
        // through the back view's window token.
        if (v.getId() == R.id.nb_ll_back) {
            ((Activity) getContext()).finish();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
            }
        }
    }


    /**
     * Always returns true, so every touch on the header is consumed here and does not fall through
     * to views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
