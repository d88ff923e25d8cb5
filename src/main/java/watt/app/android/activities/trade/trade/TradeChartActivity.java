/*
 * Shows a chart for one trading symbol. createIntent packs the symbol code, strategy, take-profit,
 * stop-loss, open price and a switch flag into extras, readArguments resolves them, and onCreate
 * inflates the layout, adds an MpChartFragmentV2 built from those values and wires the buttons.
 * Fullscreen means forcing landscape orientation and telling the fragment, so back and close first
 * leave landscape before finishing. A symbol picked from the menu is not applied directly: it is
 * posted as a SymbolEvent on the event bus and comes back through onChartSymbolChanged. Quotes are
 * subscribed under TAG in onResume and dropped in onPause.
 */
package watt.app.android.activities.trade.trade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivio.R;

import app.chart.theme.ChartColors;

import app.market.cache.SymbolSubscriptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.VisibilityEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.ChangeSymbolMenu;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class TradeChartActivity extends MyBaseActivity {

    /**
     * When false, the side button is hidden and taps on the side button and both title views do
     * nothing.
     */
    private boolean allowSwitchSymbol;
    FrameLayout contentFrame;
    TextView titleNameView;
    TextView titleSymbolView;
    ImageButton closeButton;
    ImageButton sideButton;
    ImageButton fullscreenButton;
    /**
     * Static, so the last requested orientation is shared by every instance of this activity and
     * outlives a single one. toggleFullscreen changes it, onCreate resets it on a fresh launch,
     * and closeChart and updateFullscreenUi read it.
     */
    private static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private WtSymbol symbol;
    private WtStrategy strategy;
    /**
     * Take-profit, stop-loss and open price go straight into the chart config. They are read with
     * getDouble, so a missing extra becomes 0.0.
     */
    private double takeProfit;
    private double stopLoss;
    private double openPrice;
    private MpChartFragmentV2 chartFragment;
    /**
     * Flipped by the draw button and broadcast as a VisibilityEvent; it starts false, so the first
     * tap sends true.
     */
    private boolean drawingEnabled = false;
    public ChartColors helper = ChartColors.getInstance();

    /**
     * Back press and the close button both come here. Outside landscape, the activity returns
     * RESULT_OK with an empty Intent and finishes.
     */
    private void closeChart() {
        // 전체 화면일 때는 닫지 않고 일반 화면으로 돌아간다.
        if (chartFragment != null && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullscreen();
        }
        else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Builds the chart config from stored preferences and the launch values, then adds the
     * fragment into R.id.chart_fragment. chartFragment is assigned only here, and toggleFullscreen
     * dereferences it.
     */
    private void addChartFragment() {
        ChartFragmentConfig config = new ChartFragmentConfig();
        config.setChartMode(AppSp.getChartMode());
        // setPeriod is called statically on the class, so the period is not held by this config
        // object alone.
        ChartFragmentConfig.setPeriod(AppSp.getChartPeriod());
        config.setShowIndicator(true);
        config.setAllowGraffitti(true);
        config.setBigTabBar(true);
        config.setShowSettingIcon(true);
        // TP/SL editing on the chart is turned off, while the take-profit, stop-loss and open
        // price values below are still handed to the chart.
        config.setAllowTPSL(false);
        config.setResetScroller(false);
        config.setStrategy(strategy);
        config.setTakeProfitSetting(takeProfit);
        config.setStoplossSetting(stopLoss);
        config.setOpenPriceSetting(openPrice);
        chartFragment = MpChartFragmentV2.newInstance(symbol, config);

        // attach to container
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // Uses add, not replace; onCreate is the only caller.
        tx.add(R.id.chart_fragment, chartFragment);
        tx.commit();
    }

    private void bindListeners() {
        // Registered with this activity as lifecycle owner and created enabled, so a back press
        // runs closeChart instead of finishing directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeChart();
            }
        });

        findViewById(R.id.tv_button_close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                closeChart();
            }
        });

        findViewById(R.id.tv_button_fullscreen).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                toggleFullscreen();
            }
        });

        findViewById(R.id.tv_button_share).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
            }
        });

        // The side button and both title views share one flow. The tap is ignored unless switching
        // is allowed; otherwise a ChangeSymbolMenu opens anchored to the tapped view, and a
        // non-null choice is posted as a SymbolEvent for every subscriber, including this
        // activity.
        sideButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!allowSwitchSymbol) {
                    return;
                }

                ChangeSymbolMenu.show(v, new ChangeSymbolMenu.OnSymbolSelectedListener() {
                    @Override
                    public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] forexTypes) {
                        if (symbol == null) {
                            return;
                        }

                        SymbolEvent event = new SymbolEvent(symbol);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });

        titleNameView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!allowSwitchSymbol) {
                    return;
                }

                ChangeSymbolMenu.show(v, new ChangeSymbolMenu.OnSymbolSelectedListener() {
                    @Override
                    public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] forexTypes) {
                        if (symbol == null) {
                            return;
                        }

                        SymbolEvent event = new SymbolEvent(symbol);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });

        titleSymbolView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!allowSwitchSymbol) {
                    return;
                }

                ChangeSymbolMenu.show(v, new ChangeSymbolMenu.OnSymbolSelectedListener() {
                    @Override
                    public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] forexTypes) {
                        if (symbol == null) {
                            return;
                        }

                        SymbolEvent event = new SymbolEvent(symbol);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });

        findViewById(R.id.tv_button_draw).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Toggles the flag first, so the posted event carries the new state.
                drawingEnabled = !drawingEnabled;
                VisibilityEvent event = new VisibilityEvent(drawingEnabled);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Shows the side button only when switching is allowed, then sets the fullscreen icon and
     * bottom padding for the current orientation.
     */
    private void updateSideButton() {
        if (allowSwitchSymbol) {
            sideButton.setVisibility(View.VISIBLE);
        }
        else {
            sideButton.setVisibility(View.GONE);
        }

        updateFullscreenUi();
    }

    private void bindViews() {
        contentFrame = findViewById(R.id.aftl_frame);
        titleNameView = findViewById(R.id.tv_title_name);
        titleSymbolView = findViewById(R.id.tv_title_symbol);
        closeButton = (ImageButton) findViewById(R.id.tv_button_close);
        sideButton = (ImageButton) findViewById(R.id.tv_button_side);
        fullscreenButton = (ImageButton) findViewById(R.id.tv_button_fullscreen);
    }

    /**
     * Requests the opposite orientation, stores it and notifies the chart fragment. From portrait,
     * one tap requests landscape; a second tap, back or close returns to portrait. The icon and
     * padding are not changed here; updateFullscreenUi does that from onConfigurationChanged.
     */
    private void toggleFullscreen() {
        // 일반 뷰로..
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            chartFragment.onOrientationChanged(orientation);

            return;
        }

        // 전체 화면 뷰로..
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        chartFragment.onOrientationChanged(orientation);
    }

    /**
     * Looks the symbol up again by its code to replace the held object with the repository's
     * current entry. If the code no longer resolves, the old object is kept and nothing else
     * happens; otherwise quotes are re-subscribed for the new object and the title redrawn.
     */
    private void refreshSymbol() {
        WtSymbol latestSymbol = SymbolManager.getSymbolByName(symbol.getSymbol());
        if (latestSymbol == null) {
            return;
        }

        symbol = latestSymbol;
        SymbolSubscriptions.addSubscription(TAG, symbol);

        updateTitle();
    }

    /**
     * The symbol travels only as its code string and is resolved again in readArguments, so the
     * extra keys here must match the ones read there.
     */
    public static Intent createIntent(Context context, String symbol, WtStrategy strategy, double tp, double sl, double openPrice, boolean allowSwitchSymbol) {
        Bundle arguments = new Bundle();
        arguments.putString("ARG_SYMBOL", symbol);
        arguments.putSerializable("ARG_STRATEGY", strategy);
        arguments.putDouble("ARG_TP", tp);
        arguments.putDouble("ARG_SL", sl);
        arguments.putDouble("ARG_OPENPRICE", openPrice);
        arguments.putBoolean("ARG_ALLOW_SWITCH_SYMBOL", allowSwitchSymbol);

        Intent intent = new Intent(context, TradeChartActivity.class);
        intent.putExtras(arguments);

        return intent;
    }

    /**
     * Any orientation other than portrait, landscape included, gets the exit icon and zero bottom
     * padding.
     */
    protected void updateFullscreenUi() {
        // 세로 화면이면 전체 화면 버튼을, 아니면 전체 화면 종료 버튼을 표시한다.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            fullscreenButton.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.chart_fullscreen));
        }
        else {
            fullscreenButton.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.chart_exit_fullscreen));
        }

        // 세로 모드에서 Navigation Bar가 있을 때는, 하단에 30dp 여백을 준다.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && DimenUtils.hasNavigationBar(this)) {
            contentFrame.setPadding(0, 0, 0, (int)DimenUtils.dpToPx(this, 30.0F));
        }
        else {
            contentFrame.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Only the symbol code is written; titleNameView is not touched here.
     */
    public void updateTitle() {
        titleSymbolView.setText(symbol.getSymbol());
    }

    @Override
    protected boolean shouldSetPortrait() {
        return false;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onReadExtras(Bundle args) {
        super.onReadExtras(args);

        // A code unknown to the repository leaves symbol null, and onCreate then finishes the
        // activity.
        symbol = SymbolManager.getSymbolByName(args.getString("ARG_SYMBOL"));
        strategy = (WtStrategy) args.getSerializable("ARG_STRATEGY");
        takeProfit = args.getDouble("ARG_TP");
        stopLoss = args.getDouble("ARG_SL");
        openPrice = args.getDouble("ARG_OPENPRICE");
        allowSwitchSymbol = args.getBoolean("ARG_ALLOW_SWITCH_SYMBOL");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ejection
        if (symbol == null) {
            finish();
            return;
        }

        // initialize
        if (savedInstanceState == null) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setContentLayout(R.layout.activity_trade_chart, true);
        // bindViews must come first, because updateSideButton, updateFullscreenUi and
        // bindListeners use the fields it fills.
        bindViews();
        addChartFragment();
        updateSideButton();
        bindListeners();
        updateTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with onResume, so quotes flow only while the activity is in the foreground.
        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SymbolSubscriptions.addSubscription(TAG, symbol);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateFullscreenUi();
    }

    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        refreshSymbol();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        refreshSymbol();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        refreshSymbol();
    }

    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        symbol = event.getSymbol();
        SymbolSubscriptions.addSubscription(TAG, symbol);
        updateTitle();
    }
}
