/*
 * Shows one trading strategy taken from the launching intent and lets the user subscribe,
 * unsubscribe or start trading its symbol. createIntent packs the strategy and the entry scene
 * into extras, and onReadExtras unpacks them. onCreate then inflates the layout, looks up the
 * views, starts a subscribe-state query, fills the views from the strategy and binds click
 * handlers. updateViews renders everything: it formats prices to the symbol's digits when the
 * symbol is known and, for non-members in paid mode, masks digits and blocks scrolling. The
 * subscribe and cancel callbacks write the strategy's subscribe flag and call updateViews again.
 */
package watt.app.android.activities.product.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.pelrivio.R;

import api.StrategyApi;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import callback.AlertRequestCallback;

import account.LoginChecker;
import member.MemberState;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.profile.UserProfile;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.framework.ui.utils.RegexUtils;

public class StrategyDetailActivity extends MyBaseActivity {

    Button startTradeButton;
    Button purchaseNowButton;
    TextView trendView;
    TextView symbolNameView;
    TextView timeView;
    TextView strategyTitleView;
    TextView targetPointView;
    TextView analysisPointView;
    TextView pivotPointView;
    TextView strategyPivotView;
    TextView preferredStrategyView;
    TextView alternativeStrategyView;
    TextView technicalAdviceView;

    TextView keyAnalysisPointView;
    TextView keyTurningPointView;
    TextView keyPressurePointView;
    TextView keySupportLineView;
    View maskView;
    ImageView targetLockView;
    ImageView pivotLockView;
    NestedScrollView scrollView;

    /**
     * The strategy being shown. It is null when the extra is absent, and updateViews,
     * loadSubscribeState and onSubscribeClick then return early.
     */
    WtStrategy strategy;
    /**
     * Entry point read from the "entrance" extra. It selects what the start-trade button does, and
     * a null value makes that button do nothing.
     */
    private Scene scene;
    /**
     * Static so createIntent, which runs before this activity exists, can pass on the launching
     * past-strategy screen. Being a weak reference, it does not keep that screen alive. It is
     * shared by all instances and is set only when the launching context is a
     * PastStrategyActivity.
     */
    private static WeakReference<PastStrategyActivity> pastStrategyActivity;

    /**
     * 更新视图
     */
    final void updateViews() {
        if (strategy == null) return;
        // Only the first matching symbol is used, and only for its digit count. With no match,
        // prices keep the server's strings.
        List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(strategy.getSymbolCode());
        WtSymbol symbol = null;
        if (null !=  symbols && 0 != symbols.size()) {
            symbol = symbols.get(0);
        }
        titleBar.setStrategySub(strategy.isSubscribe());
        symbolNameView.setText(strategy.getName());

        String currentPrice = strategy.getLast();
        String pivotValue = strategy.getPivot();
        String resistance1 = strategy.getResistance1();
        String resistance2 = strategy.getResistance2();
        String resistance3 = strategy.getResistance3();
        String support1 = strategy.getSupport1();
        String support2 = strategy.getSupport2();
        String support3 = strategy.getSupport3();
        String summary = strategy.getSummary();
        String standbyStrategyText = strategy.getStandbyStrategyText();
        String techText = strategy.getTechText();
        String strategyTitle = strategy.getTitle();
        // Defaults to the first resistance; the branch below keeps it for the buy case and
        // switches to the first support for the sell case.
        String targetPoint = resistance1;
        // One level per line, third level first and first level last; the supports are built the
        // same way.
        String rawPressure = resistance3 + "\n" + resistance2 + "\n" + resistance1;
        String rawSupport = support3 + "\n" + support2 + "\n" + support1;

        // Unparseable or null prices count as 0, so when both are unreadable the test is false and
        // the sell case is shown. For example, last "1.2050" against pivot "1.2000" gives 1.205 >
        // 1.2, which is the buy case with the first resistance as target.
        if (NumberUtils.toFloat(strategy.getLast(), 0) > NumberUtils.toFloat(strategy.getPivot(), 0)) {
            trendView.setText(getString(R.string.trade_strategy_buy_up_case));
            trendView.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg_radius2));
            if (null != symbol)
                targetPoint = NumberFormatUtils.formatDigits(resistance1, symbol.getDigits());
        } else {
            trendView.setText(getString(R.string.trade_strategy_sell_up_case));
            trendView.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg_radius2));
            if (null != symbol)
                targetPoint = NumberFormatUtils.formatDigits(support1, symbol.getDigits());
            else
                targetPoint = support1;
        }

        // Reformats pivot, current price and all six levels to the symbol's digit count; without a
        // symbol they stay as received.
        if (null != symbol) {
            String formatPivotValue = NumberFormatUtils.formatDigits(pivotValue, symbol.getDigits());
            String formatSupport1 = NumberFormatUtils.formatDigits(support1, symbol.getDigits());
            String formatCurrentPrice = NumberFormatUtils.formatDigits(currentPrice, symbol.getDigits());

            pivotValue = NumberFormatUtils.formatDigits(formatPivotValue, symbol.getDigits());
            currentPrice = NumberFormatUtils.formatDigits(formatCurrentPrice, symbol.getDigits());

            rawPressure = NumberFormatUtils.formatDigits(resistance3, symbol.getDigits()) + "\n" +
                    NumberFormatUtils.formatDigits(resistance2, symbol.getDigits()) + "\n" +
                    NumberFormatUtils.formatDigits(resistance1, symbol.getDigits());
            rawSupport = NumberFormatUtils.formatDigits(support3, symbol.getDigits()) + "\n" +
                    NumberFormatUtils.formatDigits(support2, symbol.getDigits()) + "\n" +
                    NumberFormatUtils.formatDigits(formatSupport1, symbol.getDigits());

        }

        // 权限 显示遮罩层
        if (!MemberState.getInstance().isMember() && AppEnvironment.isPaidMode()) {
            // Non-members in paid mode get the same layout with every digit replaced by "*", so
            // "1.2050" becomes "*.****". Lock icons stand in for the pivot and target values, the
            // purchase button replaces the trade button, and the mask is shown.
            pivotLockView.setVisibility(View.VISIBLE);
            targetLockView.setVisibility(View.VISIBLE);
            pivotPointView.setVisibility(View.INVISIBLE);
            targetPointView.setVisibility(View.INVISIBLE);
            targetPoint = RegexUtils.getReplaceAll(targetPoint, "\\d", "*");
            targetPoint = RegexUtils.getReplaceAll(targetPoint, "\\d", "*");
            strategyTitle = RegexUtils.getReplaceAll(strategyTitle, "\\d", "*");
            pivotValue = RegexUtils.getReplaceAll(pivotValue, "\\d", "*");
            rawSupport = RegexUtils.getReplaceAll(rawSupport, "\\d", "*");
            summary = RegexUtils.getReplaceAll(summary, "\\d", "*");
            techText = RegexUtils.getReplaceAll(techText, "\\d", "*");
            summary = RegexUtils.getReplaceAll(summary, "\\d", "*");
            rawPressure = RegexUtils.getReplaceAll(rawPressure, "\\d", "*");
            standbyStrategyText = RegexUtils.getReplaceAll(standbyStrategyText, "\\d", "*");
            startTradeButton.setVisibility(View.GONE);
            purchaseNowButton.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            // The listener returns true for every touch, so the scroll view cannot be scrolled
            // while the mask is shown.
            scrollView.setOnTouchListener(StrategyDetailActivity::consumeTouch);

        } else {
            // Members, or any user when paid mode is off, see the real values and the trade
            // button.
            pivotLockView.setVisibility(View.INVISIBLE);
            targetLockView.setVisibility(View.INVISIBLE);
            pivotPointView.setVisibility(View.VISIBLE);
            targetPointView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
            purchaseNowButton.setVisibility(View.GONE);
            startTradeButton.setVisibility(View.VISIBLE);
        }

        // The pivot goes into three views and the current price into two, so any formatting or
        // masking applied above shows in all of them.
        targetPointView.setText(targetPoint);
        analysisPointView.setText(currentPrice);
        pivotPointView.setText(pivotValue);
        strategyTitleView.setText(strategyTitle);
        strategyPivotView.setText(pivotValue);

        keyAnalysisPointView.setText(currentPrice);
        keyTurningPointView.setText(pivotValue);
        keyPressurePointView.setText(rawPressure);
        keySupportLineView.setText(rawSupport);

        preferredStrategyView.setText(summary);
        alternativeStrategyView.setText(standbyStrategyText);
        technicalAdviceView.setText(techText);

        // The publish time is divided by 1000L before formatting, and integer division drops any
        // remainder.
        String time = DateTimeUtil.formatTime(strategy.getPublishTime() / 1000L);
        timeView.setText(time);
    }

    /**
     * Touch listener that swallows every event; updateViews installs it on the scroll view in the
     * masked case.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Builds a dialog listing the given symbol names as 50dp rows with 1dp dividers between them.
     * Tapping a row opens the trade summary for that name and closes the dialog.
     */
    private void showSymbolChooser(String[] symbolList) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (String symbol : symbolList) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimenUtils.dp2px(this, 50)));
            textView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            textView.setTextSize(16);
            textView.setText(symbol);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // symbol is the loop variable captured by each row's listener, so each row
                    // opens its own symbol.
                    startIntent(TradeSummaryActivity.createIntent(StrategyDetailActivity.this, symbol));
                    alertDialog.dismiss();
                }
            });
            linearLayout.addView(textView);
            // Compared by reference against the array's last element, so no divider is added after
            // the final row.
            if (symbol != symbolList[symbolList.length - 1]) {
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimenUtils.dp2px(this, 1)));
                view.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_split_hline));
                linearLayout.addView(view);
            }
        }
        alertDialog.setView(linearLayout);
        alertDialog.show();
    }

    /**
     * Asks the server whether the user subscribes to this strategy's symbol code, and is skipped
     * when no strategy is held or the user is logged out. On reply, only the title-bar icon is
     * refreshed, not the other views.
     */
    private void loadSubscribeState() {
        if (strategy == null || !LoginChecker.isLoggedIn()) return;
        StrategyApi.querySubscribe(UserProfile.getInstance().getAccount(), UserProfile.getInstance().getToken(), strategy.getSymbolCode(), new AlertRequestCallback<Integer>() {
            @Override
            public void onError(String msgError) {
                showError(msgError);
            }

            @Override
            public void onNext(Integer code) {
                // Any positive value means subscribed; null, zero or negative means not
                // subscribed.
                if (null != code && code > 0) {
                    strategy.setSubscribe(true);
                } else {
                    strategy.setSubscribe(false);
                }
                titleBar.setStrategySub(strategy.isSubscribe());
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Toggles the subscription from the title-bar icon. Logged-out users are sent to login, and a
     * subscribed strategy is cancelled. Subscribing needs a trade account and membership;
     * otherwise a message or a pay dialog is shown and no request is sent.
     */
    private void onSubscribeClick(View view) {
        if (strategy == null) return;
        if (!LoginChecker.isLoggedIn()) {
            goToLogin();
            return;
        }
        String account = UserProfile.getInstance().getAccount();
        String token = UserProfile.getInstance().getToken();
        if (strategy.isSubscribe()) {
            // The callback hides this loading indicator on both success and error.
            showLoading();
            StrategyApi.cancelSubscribe(account, token, strategy.getSymbolCode(), new CancelSubscribeCallback(this));
        } else {
            if (AppEnvironment.getTradeAccount() == null) {
                showMessage(getString(R.string.ERROR_SUBSCRIBE_REGISTER));
                return;
            }
            if (!MemberState.getInstance().isMember()) {
                // Paid mode shows the general pay dialog; otherwise the service pay dialog for the
                // strategy service type is shown.
                if (AppEnvironment.isPaidMode())
                    showPayDialog(getString(R.string.strategy_subscribe), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
                else
                    showServicePayDialog(ApiDic.SERVICE_TYPE.STRATEGY.getValue(), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
                return;
            }
            AnalyticsUtils.reportEvent("FEATURE_STRATEGY_SUBSCRIBE");
            showLoading();
            // The request carries the login account and token, the trade account, and the
            // strategy's symbol code and symbol.
            StrategyApi.addSubscribe(account, token, AppEnvironment.getTradeAccount(), strategy.getSymbolCode(), strategy.getSymbol(), new AddSubscribeCallback(this));
        }
    }

    /**
     * Builds the launch intent with the strategy and scene as serializable extras under "strategy"
     * and "entrance", the keys onReadExtras reads. When the context is a PastStrategyActivity,
     * that activity is remembered so the trade-port flow can close it.
     */
    public static Intent createIntent(Context context, WtStrategy strategy, Scene scene) {
        if (context instanceof PastStrategyActivity) {
            pastStrategyActivity = new WeakReference<>((PastStrategyActivity) context);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("entrance", scene);
        bundle.putSerializable("strategy", strategy);
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Must run after initViews, which assigns the buttons that receive these listeners.
     */
    private void bindClickListeners() {
        startTradeButton.setOnClickListener(this::onStartTradeClick);
        purchaseNowButton.setOnClickListener(this::onPurchaseClick);
        titleBar.strategySubIcon.setOnClickListener(this::onSubscribeClick);
    }

    /**
     * Binds each view field by id and must follow setContentView, because the lookups search the
     * inflated layout. It also starts the subscribe-state query, which updates only the title-bar
     * icon.
     */
    private void initViews() {
        symbolNameView = findViewById(R.id.tv_symbol_name);
        trendView = findViewById(R.id.tv_trend);
        timeView = findViewById(R.id.tv_time);
        analysisPointView = findViewById(R.id.tv_analysis_point);
        targetPointView = findViewById(R.id.tv_target_point);
        pivotPointView = findViewById(R.id.tv_pivot_point);
        strategyTitleView = findViewById(R.id.tv_strategy_title);
        strategyPivotView = findViewById(R.id.tv_strategy_pivot);
        preferredStrategyView = findViewById(R.id.tv_preferred_strategy);
        alternativeStrategyView = findViewById(R.id.tv_alternative_strategy);
        technicalAdviceView = findViewById(R.id.tv_technical_advice);
        keyAnalysisPointView = findViewById(R.id.tv_key_analysis_point);
        keyTurningPointView = findViewById(R.id.tv_key_turning_point);
        keyPressurePointView = findViewById(R.id.tv_key_pressure_point);
        keySupportLineView = findViewById(R.id.tv_key_support_line);
        startTradeButton = findViewById(R.id.btn_start_trade);
        targetLockView = findViewById(R.id.iv_target_lock);
        pivotLockView = findViewById(R.id.iv_pivot_lock);
        maskView = findViewById(R.id.mask);
        purchaseNowButton = findViewById(R.id.btn_purchase_now);
        scrollView = findViewById(R.id.scroll);

        titleBar.setTitle(getString(R.string.trade_strategy));
        titleBar.strategySubIcon.setVisibility(View.VISIBLE);
        loadSubscribeState();
    }

    /**
     * From the personal page, the strategy's symbol code may map to several tradable symbols. A
     * null list shows an error, exactly one symbol opens its trade summary directly, and otherwise
     * a chooser opens. From the trade port, this screen and the remembered past-strategy screen
     * are closed; any other scene does nothing.
     */
    private void onStartTradeClick(View view) {
        if (this.scene == Scene.ME_MAIN) {
            List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(this.strategy.getSymbolCode());
            if (symbols == null) {
                this.showMessage(this.getString(R.string.strategy_detail_error));
                return;
            }
            if (1 == symbols.size()) {
                startIntent(TradeSummaryActivity.createIntentForSymbol(this, symbols.get(0)));
                return;
            }
            String[] symbolList = new String[symbols.size()];
            for (int i = 0, count = symbols.size(); i < count; ++i) {
                symbolList[i] = symbols.get(i).getSymbol();
            }
            showSymbolChooser(symbolList);
        } else if (this.scene == Scene.TRADE_PORT) {
            finish();
            // The weak reference may be cleared or point to an activity that is finishing or
            // destroyed, so finish is called only on one that is still live.
            PastStrategyActivity past = pastStrategyActivity != null ? pastStrategyActivity.get() : null;
            if (past != null && !past.isFinishing() && !past.isDestroyed()) {
                past.finish();
            }
        }
    }

    /**
     * Reachable only for non-members in paid mode, because updateViews hides this button
     * otherwise.
     */
    private void onPurchaseClick(View view) {
        showPayDialog(getString(R.string.trade_strategy), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
    }

    @Override
    protected void onReadExtras(Bundle save) {
        super.onReadExtras(save);
        this.strategy = null;
        // The casts match the types createIntent stores; a missing key yields null.
        this.strategy = (WtStrategy) save.getSerializable("strategy");
        this.scene = null;
        this.scene = (Scene) save.getSerializable("entrance");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout, then the view lookups, then the first render, then the
        // listeners.
        this.setContentView(R.layout.activity_strategy_detail);
        this.initViews();
        this.updateViews();
        this.bindClickListeners();
    }

    /**
     * Screen that opened the detail, carried in the "entrance" extra; it selects what the
     * start-trade button does.
     */
    public enum Scene {
        //交易港
        TRADE_PORT,
        //我
        ME_MAIN
    }
}
