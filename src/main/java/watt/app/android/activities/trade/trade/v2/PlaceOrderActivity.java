/*
 * Hosts order placement for one symbol in two modes, a form fragment (mode 1) and a chart fragment
 * (mode 2). The user switches modes through the header radio group, and the choice is saved in
 * AppSp. The static factories encode symbol, prices, strategy levels and mode flags as extras, and
 * onReadExtras decodes them into fields. setupHeader then picks the starting mode from the saved
 * preference and those flags, and updateContent builds the fragments once and shows one of them.
 * Fragments are added once and then hidden or shown, so each keeps its state across switches. As a
 * BannerHost it shows a short-lived result banner, only in mode 2, that hides itself after 3.5
 * seconds.
 */
package watt.app.android.activities.trade.trade.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.session.TradeAccountManager;

import ui.BannerHost;

import com.pelrivio.R;

import java.util.List;

import app.trade.util.TradeRules;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.chart.ChartMainFragment;
import watt.app.android.activities.me.activity.TradeSettingActivity;
import watt.app.android.activities.trade.fragment.PlaceOrderMode1Fragment;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class PlaceOrderActivity extends MyBaseActivity implements BannerHost {
    // region fields
    PlaceOrderMode1Fragment mode1Fragment;
    ChartMainFragment chartFragment;

    /**
     * This is the fragment last passed to showFragment; it is hidden when a different one is
     * shown.
     */
    Fragment currentFragment = null;

    FrameLayout contentFrame;
    private View resultBanner;
    private TextView resultTitle;
    private TextView resultDetail;

    private final int modeFirst = 1;
    private final int modeSecond = 2;

    private WtSymbol symbol;
    private int currentMode;

    /**
     * hasStrategy is set only by strategy extras; in setupHeader forceNormalMode is applied last,
     * so it wins over forceAdvancedMode and hasStrategy.
     */
    private boolean hasStrategy = false;
    private boolean forceNormalMode = false;
    private boolean forceAdvancedMode = false;

    /**
     * The prices stay null unless the intent carried an "ARG_ENTRY" or "ARG_STRATEGY" extra.
     */
    private Double entryPrice;
    private Double takeProfitPrice;
    private Double stopLossPrice;

    private Double upLevel1;
    private Double upLevel2;
    private Double upLevel3;
    private Double downLevel1;
    private Double downLevel2;
    private Double downLevel3;

    private Integer strategyType;
    /**
     * hideCallback is the banner's click action and hideTask the pending auto-hide posted on the
     * banner view; hideBanner clears both.
     */
    private Runnable hideCallback;
    private Runnable hideTask;
    // endregion

    // region create intent
    public static Intent createIntent(Context context, String symbol, Double entryPrice, Double takeProfitPrice, Double stopLossPrice) {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        // Pocket quote accounts don't get this screen; they are sent to MainActivity instead.
        if (account.tc_isPocketQuoteAccount()) {
            return MainActivity.newIntent(context, 3);
        }
        // Exactly one force flag is set. When isOneMode is true the screen opens in mode 2,
        // otherwise in mode 1, and either way the saved mode is overridden.
        boolean oneMode = TradeRules.isOneMode(AppSp.getPlaceOrderMode());
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtra("ARG_FORCE_NORMAL_MODE", !oneMode);
        intent.putExtra("ARG_FORCE_ADVANCED_MODE", oneMode);
        intent.putExtra("ARG_SYMBOL", symbol);
        // A null price still creates its key, and onReadExtras then reads it as 0.0, because
        // getDouble returns its default for a null value.
        intent.putExtra("ARG_ENTRY", entryPrice);
        intent.putExtra("ARG_TAKEPROFIT", takeProfitPrice);
        intent.putExtra("ARG_STOPLOSS", stopLossPrice);
        return intent;
    }

    public static Intent createStrategyIntent(Context context, String symbol, Integer strategyType, Double entryPrice, Double takeProfitPrice, Double stopLossPrice, Double upLevel1, Double upLevel2, Double upLevel3, Double downLevel1, Double downLevel2, Double downLevel3) {
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtra("ARG_SYMBOL", symbol);
        // The type is put only when given, so onReadExtras leaves strategyType null otherwise.
        if (strategyType != null) {
            intent.putExtra("ARG_TARGET_STRATEGY_TYPE", strategyType);
        }
        intent.putExtra("ARG_ENTRY", entryPrice);
        intent.putExtra("ARG_TAKEPROFIT", takeProfitPrice);
        intent.putExtra("ARG_STOPLOSS", stopLossPrice);
        // No force flags are set here, so setupHeader picks mode 2 through hasStrategy.
        intent.putExtra("ARG_STRATEGY", true);
        intent.putExtra("ARG_UP1", upLevel1);
        intent.putExtra("ARG_UP2", upLevel2);
        intent.putExtra("ARG_UP3", upLevel3);
        intent.putExtra("ARG_DOWN1", downLevel1);
        intent.putExtra("ARG_DOWN2", downLevel2);
        intent.putExtra("ARG_DOWN3", downLevel3);
        return intent;
    }

    public static Intent createSymbolIntent(Context context, WtSymbol symbol, WtStrategy strategy, boolean fromEdit) {
        Bundle args = new Bundle();
        // Only the symbol code is passed, so the screen opens in the saved mode with no prices.
        args.putString("ARG_SYMBOL", symbol.getSymbol());
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtras(args);
        return intent;
    }
    // endregion

    // region update
    private void updateContent() {
        // Nothing is built without a resolved symbol; setupHeader already finishes the activity in
        // that case.
        if (symbol == null) {
            return;
        }

        // Each fragment is created only once and reused on later mode switches, so later changes
        // to the price or flag fields do not rebuild it.
        if (mode1Fragment == null) {
            if (entryPrice != null && !forceAdvancedMode) {
                mode1Fragment = PlaceOrderMode1Fragment.newInstanceWithPrices(symbol, entryPrice, takeProfitPrice, stopLossPrice);
            } else {
                mode1Fragment = PlaceOrderMode1Fragment.newInstance(symbol);
            }
            // This flag is written into the arguments before the fragment is first added, so it is
            // in place when the fragment reads its arguments.
            mode1Fragment.getArguments().putBoolean("ARG_TP_SL_PRICE_INPUT", forceNormalMode);
        }

        if (chartFragment == null) {
            // Strategy levels that are null become 0. This branch needs an entry price and is
            // skipped when forceNormalMode is set.
            if (entryPrice != null && hasStrategy && !forceNormalMode) {
                chartFragment = ChartMainFragment.newStrategyInstance(
                        entryPrice, takeProfitPrice, stopLossPrice,
                        upLevel1 != null ? upLevel1 : 0,
                        upLevel2 != null ? upLevel2 : 0,
                        upLevel3 != null ? upLevel3 : 0,
                        downLevel1 != null ? downLevel1 : 0,
                        downLevel2 != null ? downLevel2 : 0,
                        downLevel3 != null ? downLevel3 : 0,
                        strategyType);
            } else if (entryPrice != null && entryPrice > 0 && forceAdvancedMode) {
                chartFragment = ChartMainFragment.newInstance(
                        entryPrice,
                        takeProfitPrice != null ? takeProfitPrice  : 0,
                        stopLossPrice != null ? stopLossPrice : 0);
            } else {
                chartFragment = new ChartMainFragment();
            }
        }

        if (currentMode == modeFirst) {
            showFragment(mode1Fragment);
        } else {
            showFragment(chartFragment);
        }
    }

    private void setupHeader() {
        if (symbol == null) {
            finish();
            return;
        }
        // Mode priority, from weakest: the saved preference, then mode 2 for a strategy or forced
        // advanced mode, then mode 1 if normal mode is forced. For example, a strategy intent with
        // no flags opens in mode 2.
        currentMode = AppSp.getPlaceOrderMode();
        if (hasStrategy || forceAdvancedMode) {
            currentMode = modeSecond;
        }

        if (forceNormalMode) {
            currentMode = modeFirst;
        }

        if (currentMode == modeFirst) {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterTradeSimple);
        } else if (currentMode == modeSecond) {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterTradeAdvance);
        }
        
        AppSp.setRecentSymbol(symbol.getSymbol());
        header.setRadioGroupTitle();
        header.editIcon.setImageResource(R.drawable.icon_trade_settings);
        header.editIcon.setColorFilter(ThemeUtils.getColorByResource(R.color.global_text_1));
        header.editIcon.setContentDescription(getString(R.string.trading_setting));
        header.editIcon.setVisibility(View.VISIBLE);
        header.editIcon.setOnClickListener(v -> {
            openActivity(TradeSettingActivity.class);
        });

        // The starting button is checked before the listener is attached, so this call does not
        // toggle the mode.
        header.radioGroup.check(
                currentMode == modeFirst
                        ? R.id.common_header_rb_first
                        : R.id.common_header_rb_second);

        header.radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Banners appear only in mode 2, so any visible one is dropped on a
                        // switch.
                        hideBanner(false);
                        // The mode is flipped rather than derived from checkedId, which assumes
                        // each callback is a switch between the two buttons.
                        if (currentMode == modeFirst) {
                            currentMode = modeSecond;
                            AnalyticsUtils.reportEvent(AnalyticsUtils.clickFormTrade);
                        } else {
                            currentMode = modeFirst;
                            AnalyticsUtils.reportEvent(AnalyticsUtils.clickChartTrade);
                        }
                        // Saving the mode makes it the starting mode next time, unless a force
                        // flag or a strategy overrides it.
                        AppSp.setPlaceOrderMode(currentMode);
                        updateContent();
                    }
                });

        updateContent();
    }

    private void bindViews() {
        contentFrame = (FrameLayout) findViewById(R.id.apo_fl_fragment_content);
        resultBanner = findViewById(R.id.trade_result_banner);
        resultTitle = (TextView) findViewById(R.id.trade_result_title);
        resultDetail = (TextView) findViewById(R.id.trade_result_detail);

        // This needs resultBanner, so it must come after the findViewById calls above.
        moveBannerToRoot();

        resultBanner.setOnClickListener(view -> {
            // The callback is captured first because hideBanner clears hideCallback.
            Runnable callback = hideCallback;
            hideBanner(false);
            if (callback != null) {
                callback.run();
            }
        });
    }

    // Reattaches the banner to the base root view so it overlays the whole screen
    private void moveBannerToRoot() {
        ViewGroup parent = (ViewGroup) resultBanner.getParent();
        ViewGroup root = (FrameLayout) findViewById(R.id.my_base_root_view);
        // The banner keeps the layout params it had in its original parent.
        ViewGroup.LayoutParams params = resultBanner.getLayoutParams();
        parent.removeView(resultBanner);
        root.addView(resultBanner, params);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added is only shown, so switching back keeps its view and
        // state.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.apo_fl_fragment_content, fragment);
        }
        if (currentFragment != null
                && currentFragment.isAdded()
                && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    public void showBanner(String title, CharSequence detail, Runnable onClick) {
        // Banners are ignored outside mode 2 and while the activity is finishing.
        if (currentMode != modeSecond) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The pending hide and any running animation are cancelled, so a new banner restarts the
        // full 3.5-second timer instead of being hidden early.
        if (hideTask != null) {
            resultBanner.removeCallbacks(hideTask);
        }
        resultBanner.animate().cancel();
        resultTitle.setText(title);
        resultDetail.setText(detail);
        hideCallback = onClick;
        // The banner takes clicks only when there is an action to run.
        resultBanner.setClickable(onClick != null);
        resultBanner.setAlpha(0f);
        // The banner starts transparent and 8 dp above its place, then fades and slides in over
        // 180 ms.
        resultBanner.setTranslationY(-DimenUtils.dp2px(this, 8));
        resultBanner.setVisibility(View.VISIBLE);
        resultBanner.animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(180L)
                .start();
        hideTask = () -> {
            hideBanner(true);
        };
        resultBanner.postDelayed(hideTask, 3500L);
    }

    private void hideBanner(boolean animate) {
        // resultBanner is null if bindViews has not run.
        if (resultBanner == null) {
            return;
        }
        if (hideTask != null) {
            resultBanner.removeCallbacks(hideTask);
            hideTask = null;
        }
        hideCallback = null;
        resultBanner.setClickable(false);
        resultBanner.animate().cancel();
        // Only a visible banner is animated out and set GONE at the end of the fade; otherwise it
        // is hidden at once.
        if (animate && resultBanner.getVisibility() == View.VISIBLE) {
            resultBanner.animate()
                    .alpha(0f)
                    .translationY(-DimenUtils.dp2px(this, 8))
                    .setDuration(180L)
                    .withEndAction(() -> resultBanner.setVisibility(View.GONE))
                    .start();
        } else {
            resultBanner.setVisibility(View.GONE);
        }
    }
    // endregion

    // region resolve symbol
    // Prefers the requested symbol, then the summary screen's symbol, then the first tradable match
    public static String resolveSymbol(Activity activity, String windowSymbol, String persistedSymbol, String requestedSymbol) {
        // A requested symbol wins as soon as the lookup finds it, without checking whether it can
        // trade.
        if (requestedSymbol != null && !requestedSymbol.isEmpty()) {
            WtSymbol requested = SymbolManager.getSymbolByName(requestedSymbol);
            if (requested != null) {
                return requested.getSymbol();
            }
        }

        // The summary screen's symbol name is used as given, with no lookup or tradability check;
        // a persisted symbol is used only if it exists and can trade.
        String symbolCode = activity instanceof TradeSummaryActivity
                ? ((TradeSummaryActivity) activity).getSymbolName()
                : "";
        if (symbolCode == null || symbolCode.isEmpty()) {
            if (persistedSymbol != null && !persistedSymbol.isEmpty()) {
                WtSymbol target = SymbolManager.getSymbolByName(persistedSymbol);
                if (target != null && target.isCanTrade()) {
                    symbolCode = target.getSymbol();
                }
            }
        }
        if (symbolCode == null || symbolCode.isEmpty()) {
            // The last resort is the first tradable symbol returned for the window symbol's code;
            // the method returns null when there is no list.
            List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(windowSymbol);
            if (symbols == null) {
                return null;
            }
            for (WtSymbol symbol : symbols) {
                if (symbol.isCanTrade()) {
                    symbolCode = symbol.getSymbol();
                    break;
                }
            }
        }
        // Reaching this point with an empty code means no list entry could trade, so callers get
        // null rather than an empty string.
        if (symbolCode == null || symbolCode.isEmpty()) {
            return null;
        }
        return symbolCode;
    }
    // endregion

    // region input focus
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside a focused text field clears its focus and hides the keyboard; the event
        // is still dispatched, so the tapped view receives it.
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                view.clearFocus();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    // endregion

    // region lifecycle
    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        bindViews();
        // setupHeader relies on the views bound just above and on the symbol and flags set by
        // onReadExtras.
        setupHeader();
    }

    @Override
    protected void onReadExtras(Bundle args) {
        super.onReadExtras(args);
        // If the lookup finds nothing, symbol stays null and setupHeader finishes the activity.
        symbol = SymbolManager.getSymbolByName(args.getString("ARG_SYMBOL"));

        forceNormalMode = args.getBoolean("ARG_FORCE_NORMAL_MODE", false);
        forceAdvancedMode = args.getBoolean("ARG_FORCE_ADVANCED_MODE", false);

        if (args.containsKey("ARG_ENTRY")) {
            entryPrice = args.getDouble("ARG_ENTRY");
            stopLossPrice = args.getDouble("ARG_STOPLOSS");
            takeProfitPrice = args.getDouble("ARG_TAKEPROFIT");
        }

        // Strategy extras reread the prices and set hasStrategy; a level missing from the extras
        // reads as 0.0.
        if (args.containsKey("ARG_STRATEGY")) {
            entryPrice = args.getDouble("ARG_ENTRY");
            stopLossPrice = args.getDouble("ARG_STOPLOSS");
            takeProfitPrice = args.getDouble("ARG_TAKEPROFIT");
            hasStrategy = true;
            upLevel1 = args.getDouble("ARG_UP1");
            upLevel2 = args.getDouble("ARG_UP2");
            upLevel3 = args.getDouble("ARG_UP3");
            downLevel1 = args.getDouble("ARG_DOWN1");
            downLevel2 = args.getDouble("ARG_DOWN2");
            downLevel3 = args.getDouble("ARG_DOWN3");
        }
        if (args.containsKey("ARG_TARGET_STRATEGY_TYPE")) {
            strategyType = args.getInt("ARG_TARGET_STRATEGY_TYPE");
        }
    }

    @Override
    protected void onDestroy() {
        // This removes the pending auto-hide from the banner's queue so it does not run after the
        // activity is destroyed.
        hideBanner(false);
        super.onDestroy();
    }
    // endregion
}
