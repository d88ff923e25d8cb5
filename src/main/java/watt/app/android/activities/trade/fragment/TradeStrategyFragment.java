/*
 * Shows the trading strategy for one symbol and lets a logged-in user favorite it, subscribe to it
 * and toggle its line on the chart. The symbol first comes from the fragment arguments in
 * onViewCreated, then from event-bus events; each change reruns loadStrategy, which picks member
 * or locked views, fetches the strategy, binds it, then fetches the subscribe count and favorite
 * list to set the two icons. The strategy field is shared with the package's favorite callbacks;
 * an error or empty result sets it to null, and late replies check it before writing. While
 * lineShown is true, each reload and each toggle posts a StrategyEvent, with null meaning no line.
 */
package watt.app.android.activities.trade.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.autotrade.SymbolEvent;
import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.StrategyEvent;

import api.StrategyApi;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import watt.app.android.utils.AnalyticsUtils;
import tracking.TrackEvent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import callback.AlertRequestCallback;

import account.LoginChecker;
import member.MemberState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.FragmentTradeStrategyBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfile;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * Relies on inherited helpers for disposables, loading, errors, toasts, dialogs and login; none of
 * them are defined here.
 */
public class TradeStrategyFragment extends MyBaseFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView. It has package access so the favorite
     * callbacks can swap the favorite icon and re-enable the subscribe button.
     */
    FragmentTradeStrategyBinding binding;

    /**
     * Null before the first load and after a failed or empty load. Click handlers and late replies
     * test it before use, and the favorite callbacks read it through package access.
     */
    WtStrategy strategy = null;
    /**
     * Remembered across reloads: showStrategyState reapplies it, while showEmptyState forces it
     * back to false.
     */
    public boolean panelExpanded = false;

    /**
     * Starts as an empty symbol so early events have something to read; onViewCreated replaces it
     * with the lookup by id, which may be null.
     */
    private WtSymbol symbol = new WtSymbol();
    /**
     * Whether the user switched the strategy line on; loads post a StrategyEvent only while this
     * is true.
     */
    private boolean lineShown = false;

    /**
     * Has no arguments; the symbol id is read later from the arguments under "ARG1_SYMBOLID".
     */
    @SuppressLint("ValidFragment")
    public TradeStrategyFragment() {
    }

    /**
     * Lets the favorite callbacks of this package track their requests.
     */
    void addDisposable(Disposable d) {
        disposables.add(d);
    }

    /**
     * Called once from onViewCreated, after hideInitialViews and before the first reload, so every
     * button has a handler before data arrives.
     */
    private void bindListeners() {
        binding.partsStyTvBillButton.setOnClickListener(this::onBuyClick);
        // This handler only reports an analytics event carrying the symbol code, device id and
        // digits; it does nothing when the host is not a MyBaseActivity or the symbol is null.
        binding.partsStyLlStrategyPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof MyBaseActivity) {
                    if (symbol != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("symbolCode", symbol.getSymbolCode());
                        params.put("devId", AppEnvironment.getDevId());
                        params.put("digits", symbol.getDigits());
                        final TrackEvent eventPageLoading = new TrackEvent.TrackEventBuilder()
                                .setPage("allStrategyPage")
                                .setParams(params)
                                .build();
                        AnalyticsUtils.reportEvent(eventPageLoading);
                    }
                }
            }
        });
        binding.partsStyLlExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag; setPanelExpanded updates the panel and its arrow icon to
                // match.
                setPanelExpanded(!panelExpanded);
            }
        });
        binding.partsStyLlFavorite.setOnClickListener(this::onFavoriteClick);
        // Toggles the subscription. Every path that disables the button re-enables it: on error,
        // on complete, or before an early return.
        binding.partsStyLlSubcribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two returns come before the button is disabled, so they leave it enabled.
                if (strategy == null) {
                    return;
                }
                if (!LoginChecker.isLoggedIn()) {
                    goToLogin();
                    return;
                }
                // Blocks double taps while a request is in flight; onError and onComplete both
                // turn it back on.
                binding.partsStyLlSubcribe.setEnabled(false);
                final String userId = UserProfile.getInstance().getUserId();
                final String token = UserProfile.getInstance().getToken();

                // The current subscribe flag picks the request: subscribed strategies are
                // unsubscribed, all others go through the subscribe checks below.
                if (strategy.isSubscribe()) {
                    showLoading();
                    StrategyApi.unsubscribeStrategy(userId, token, strategy.getSymbolCode(), new AlertRequestCallback<Boolean>() {
                        @Override
                        public void onError(String msg) {
                            TradeStrategyFragment.this.hideLoading();
                            TradeStrategyFragment.this.showError(msg);
                            binding.partsStyLlSubcribe.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Boolean unsubscribed) {
                            TradeStrategyFragment.this.hideLoading();
                            // A false reply leaves the view as it was, and so does a strategy
                            // cleared by a failed reload in the meantime. The flag is set before
                            // bindStrategyData so the redraw shows the unsubscribed icon.
                            if (unsubscribed && strategy != null) {
                                strategy.setSubscribe(false);
                                bindStrategyData();
                                binding.partsStyIvSubcribe.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_nor));
                                showIconToast(Gravity.CENTER, TradeStrategyFragment.this.getString(R.string.strategy_cancel_subscribe_success), R.drawable.toast_right);
                            }
                        }

                        @Override
                        public void onComplete() {
                            binding.partsStyLlSubcribe.setEnabled(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            TradeStrategyFragment.this.disposables.add(d);
                        }
                    });
                } else {
                    // Subscribing sends the device id, so without one a dialog explains the
                    // problem and the button is restored.
                    if (AppEnvironment.getDevId() == null) {
                        showDialog(getString(R.string.ERROR_SUBSCRIBE_REGISTER), null);
                        binding.partsStyLlSubcribe.setEnabled(true);
                        return;
                    }
                    // Non-members are sent to purchase instead. The area code only picks the
                    // analytics name, while isDomestic separately picks which pay dialog is shown.
                    if (!MemberState.getInstance().isMember()) {
                        // The dialog opens on the app's current activity, not on getActivity().
                        Activity currentActivity = MyApplication.getInstance().getCurrentActivity();
                        if ("CN".equals(AppSp.getAreaCode())) {
                            AnalyticsUtils.reportEvent("IAP_STRATEGY_BUY");
                        } else {
                            AnalyticsUtils.reportEvent("IAP_STRATEGY_BUY_INTERNATIONAL");
                        }
                        if (currentActivity instanceof MyBaseActivity) {
                            if (AppEnvironment.isDomestic()) {
                                ((MyBaseActivity) currentActivity).showPayDialog(getString(R.string.strategy_subscribe), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
                            } else {
                                ((MyBaseActivity) currentActivity).showServicePayDialog(ApiDic.SERVICE_TYPE.STRATEGY.getValue(), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
                            }
                        }
                        binding.partsStyLlSubcribe.setEnabled(true);
                        return;
                    }
                    AnalyticsUtils.reportEvent("FEATURE_STRATEGY_SUBSCRIBE");
                    showLoading();
                    // Unlike unsubscribe, this request also carries the device id and the symbol
                    // along with the symbol code.
                    StrategyApi.subscribeStrategy(userId, token, AppEnvironment.getDevId(), strategy.getSymbolCode(), strategy.getSymbol(), new AlertRequestCallback<Boolean>() {
                        @Override
                        public void onError(String msg) {
                            TradeStrategyFragment.this.hideLoading();
                            TradeStrategyFragment.this.showError(msg);
                            binding.partsStyLlSubcribe.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Boolean subscribed) {
                            TradeStrategyFragment.this.hideLoading();
                            // Same guards as the unsubscribe reply, with the flag and icon set to
                            // the subscribed state.
                            if (subscribed && strategy != null) {
                                strategy.setSubscribe(true);
                                bindStrategyData();
                                binding.partsStyIvSubcribe.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_sel));
                                showIconToast(Gravity.CENTER, TradeStrategyFragment.this.getString(R.string.strategy_add_subscribe_success), R.drawable.toast_right);
                            }
                        }

                        @Override
                        public void onComplete() {
                            binding.partsStyLlSubcribe.setEnabled(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            TradeStrategyFragment.this.disposables.add(d);
                        }
                    });
                }
            }
        });

        // The chart line can only be toggled by members once a strategy is loaded; otherwise the
        // tap is ignored.
        binding.partsStyLlStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strategy == null) {
                    return;
                }
                if (!MemberState.getInstance().isMember()) {
                    return;
                }
                setLineVisible(!lineShown);
            }
        });
    }

    /**
     * Hides content, empty view and buy button until the first load decides which of them to show.
     */
    private void hideInitialViews() {
        binding.styContent.setVisibility(View.GONE);
        binding.partsStyLlEmpty.setVisibility(View.GONE);
        binding.partsStyTvBillButton.setVisibility(View.GONE);
    }

    /**
     * Login comes first. Domestic users get the pay dialog and others the service purchase page,
     * each with its own analytics name.
     */
    private void onBuyClick(View view) {
        if (!LoginChecker.isLoggedIn()) {
            goToLogin();
            return;
        }
        if (AppEnvironment.isDomestic()) {
            AnalyticsUtils.reportEvent("IAP_STRATEGY_BUY");
            openPayPage(ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
        } else {
            AnalyticsUtils.reportEvent("IAP_STRATEGY_BUY_INTERNATIONAL");
            openServicePayPage(ApiDic.SERVICE_TYPE.STRATEGY.getValue(), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
        }
    }

    /**
     * The domestic pay page of the current trade account, asked for through the host's pay dialog.
     */
    private void openPayPage(String shouldPay) {
        // getActivity() is null once detached, and instanceof is then false, so nothing opens.
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).showPayDialog(getString(R.string.strategy_subscribe), shouldPay);
        }
    }

    /**
     * Service purchase for non-domestic users; like openPayPage, it does nothing unless the host
     * is a MyBaseActivity.
     */
    private void openServicePayPage(int serviceType, String shouldPay) {
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).openServicePurchase(serviceType, shouldPay);
        }
    }

    /**
     * The favorite flag picks remove or add. The matching callback in this package sets the flag
     * and icon on success, and drops the reply if a failed reload has cleared the strategy.
     */
    private void onFavoriteClick(View view) {
        final String userId = UserProfile.getInstance().getUserId();
        final String token = UserProfile.getInstance().getToken();
        if (!LoginChecker.isLoggedIn()) {
            goToLogin();
            return;
        }
        if (strategy.isFavorite()) {
            StrategyApi.removeFavorite(userId, token, strategy.getSymbolCode(), new RemoveFavoriteCallback(this));
        } else {
            StrategyApi.addFavorite(userId, token, strategy.getSymbolCode(), new AddFavoriteCallback(this));
        }
    }

    /**
     * The single refresh entry point, used by onViewCreated, the symbol event and updateSymbol.
     */
    private void reload() {
        loadStrategy();
    }

    private void loadStrategy() {
        // With no symbol name the current views stay as they are. A name with a blank code shows
        // the empty state and sends no request.
        if (symbol == null || StringUtils.isBlank(symbol.getSymbol())) {
            return;
        }
        if (StringUtils.isBlank(symbol.getSymbolCode())) {
            showEmptyState();
            return;
        }
        // Members get the full strategy; others see locked values and the buy button.
        if (MemberState.getInstance().isMember()) {
            binding.partsStyTvBillButton.setVisibility(View.GONE);
            binding.partsStyLlStrategy.setVisibility(View.VISIBLE);
            binding.partsStyLlExpand.setVisibility(View.VISIBLE);
            binding.partsStyLlFavorite.setVisibility(View.VISIBLE);
            binding.partsStyLlSubcribe.setVisibility(View.VISIBLE);
            binding.ivPivotLock.setVisibility(View.INVISIBLE);
            binding.ivTargetLock.setVisibility(View.INVISIBLE);
            binding.tvPivotPoint.setVisibility(View.VISIBLE);
            binding.tvTargetPoint.setVisibility(View.VISIBLE);
        } else {
            binding.partsStyTvBillButton.setVisibility(View.VISIBLE);
            binding.partsStyLlStrategy.setVisibility(View.GONE);
            binding.partsStyLlExpand.setVisibility(View.GONE);
            binding.partsStyLlFavorite.setVisibility(View.GONE);
            binding.partsStyLlSubcribe.setVisibility(View.GONE);
            binding.ivPivotLock.setVisibility(View.VISIBLE);
            binding.ivTargetLock.setVisibility(View.VISIBLE);
            binding.tvPivotPoint.setVisibility(View.INVISIBLE);
            binding.tvTargetPoint.setVisibility(View.INVISIBLE);
        }
        // The member or locked layout above is applied before the request, so it shows even when
        // the request fails.
        StrategyApi.getStrategy(symbol.getSymbolCode(), new AlertRequestCallback<WtStrategy>() {
            @Override
            public void onError(String msg) {
                // Clearing the field makes pending subscribe and favorite replies, and the click
                // handlers, ignore this strategy.
                TradeStrategyFragment.this.showError(msg);
                strategy = null;
                showEmptyState();
                // Removes the line only if it is showing, so no event is posted when the user
                // never switched it on.
                if (lineShown) {
                    postStrategyEvent(null);
                }
            }

            @Override
            public void onSuccess(WtStrategy strategy) {
                // The parameter shadows the field, hence the qualified names throughout this
                // method.
                TradeStrategyFragment.this.strategy = strategy;

                if (TradeStrategyFragment.this.strategy == null) {
                    showEmptyState();
                    if (lineShown) {
                        postStrategyEvent(null);
                    }
                } else {
                    // The pivot is formatted to the symbol's digits once and stored back.
                    // bindStrategyData and the posted event then read the formatted string, and
                    // bindStrategyData formats it again.
                    String pivot = NumberFormatUtils.formatNumber(TradeStrategyFragment.this.strategy.getPivot(), symbol.getDigits());
                    TradeStrategyFragment.this.strategy.setPivot(pivot);
                    bindStrategyData();
                    // Data is bound before the views are shown. The subscribe and favorite icons
                    // are then corrected by two separate requests whose replies may arrive in
                    // either order.
                    showStrategyState();
                    loadSubscribeState();
                    loadFavoriteState();
                    if (lineShown) {
                        postStrategyEvent(TradeStrategyFragment.this.strategy);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                TradeStrategyFragment.this.disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A null strategy in the event tells listeners to remove the line.
     */
    private void postStrategyEvent(WtStrategy strategy) {
        StrategyEvent ev = new StrategyEvent(strategy);
        EventBus.getDefault().post(ev);
    }

    /**
     * Updates the flag first so later loads know whether to post, then swaps the icon and posts
     * the current strategy, or null to hide it.
     */
    private void setLineVisible(boolean show) {
        lineShown = show;
        if (lineShown) {
            binding.partsStyIvStrategy.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_line_show));
            postStrategyEvent(strategy);
        } else {
            binding.partsStyIvStrategy.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_line_hide));
            postStrategyEvent(null);
        }
    }

    /**
     * Looks the current symbol up again by name to pick up fresher data. If the name is not found,
     * the old symbol is kept and nothing reloads.
     */
    private void updateSymbol() {
        if (symbol == null) {
            return;
        }
        WtSymbol updatedSymbol = SymbolManager.getSymbolByName(symbol.getSymbol());
        if (updatedSymbol == null) {
            return;
        }
        this.symbol = updatedSymbol;
        reload();
    }

    /**
     * Both state loaders skip the request when there is no strategy or no login; only signed-in
     * users have favorites or subscriptions.
     */
    private void loadFavoriteState() {
        if (strategy == null) {
            return;
        }
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        StrategyApi.getFavoriteList(UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), new AlertRequestCallback<List<WtStrategy>>() {
            @Override
            public void onError(String msg) {
                TradeStrategyFragment.this.showError(msg);
            }

            @Override
            public void onSuccess(List<WtStrategy> strategyList) {
                // The strategy may have been cleared by a failed reload while the list was
                // loading.
                if (strategy == null) {
                    return;
                }
                // The first entry with an equal symbol code marks the strategy as a favorite. For
                // example, with codes A and B in the list and a strategy coded B, the icon is
                // selected; Objects.equals also treats two null codes as a match.
                for (WtStrategy favorite : strategyList) {
                    if (Objects.equals(favorite.getSymbolCode(), strategy.getSymbolCode())) {
                        strategy.setFavorite(true);
                        binding.partsStyIvFavorite.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.g_optional_sel));
                        return;
                    }
                }
                // Reached only when no entry matched, including when the list is empty.
                strategy.setFavorite(false);
                binding.partsStyIvFavorite.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.g_optional_nor));
            }

            @Override
            public void onSubscribe(Disposable d) {
                TradeStrategyFragment.this.disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadSubscribeState() {
        if (strategy == null) {
            return;
        }
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        // Only the count matters: any positive number means the user is subscribed to this symbol
        // code.
        StrategyApi.getSubscribeCount(UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), strategy.getSymbolCode(), new AlertRequestCallback<Integer>() {
            @Override
            public void onError(String msg) {
                TradeStrategyFragment.this.showError(msg);
            }

            @Override
            public void onSuccess(Integer integer) {
                if (strategy == null) {
                    return;
                }
                // A null or zero count means not subscribed; for example, 0 leaves the icon
                // unselected and 1 selects it.
                if (integer != null && integer > 0) {
                    strategy.setSubscribe(true);
                    binding.partsStyIvSubcribe.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_sel));
                } else {
                    strategy.setSubscribe(false);
                    binding.partsStyIvSubcribe.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_nor));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                TradeStrategyFragment.this.disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Every caller checks that strategy is non-null first. This method redraws the subscribe icon,
     * the trend, the summary values and the expanded panel from the current strategy and symbol.
     */
    private void bindStrategyData() {
        if (strategy.isSubscribe()) {
            binding.partsStyIvSubcribe.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_sel));
        } else {
            binding.partsStyIvSubcribe.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_nor));
        }
        // Last and pivot are compared as floats, and a text that cannot be parsed counts as 0. For
        // example, last 1.2 against pivot 1.1 gives the buy trend with resistance1 as target;
        // equal values, or two unparsable ones (0 > 0 is false), give sell with support1.
        if (NumberUtils.toFloat(strategy.getLast(), 0.0f) > NumberUtils.toFloat(strategy.getPivot(), 0.0f)) {
            binding.tvTrend.setText(getString(R.string.trade_strategy_buy_up_case));
            binding.tvTrend.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg_radius2));
            binding.tvTargetPoint.setText(NumberFormatUtils.formatNumber(strategy.getResistance1(), symbol.getDigits()));
        } else {
            binding.tvTrend.setText(getString(R.string.trade_strategy_sell_up_case));
            binding.tvTrend.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg_radius2));
            binding.tvTargetPoint.setText(NumberFormatUtils.formatNumber(strategy.getSupport1(), symbol.getDigits()));
        }
        binding.tvMainTitle.setText(strategy.getTitle());
        // Publish time is divided by 1000 with long division before formatting, so 1500 becomes 1.
        binding.tvTime.setText(DateTimeUtil.formatTime(strategy.getPublishTime() / 1000L));
        binding.tvAnalysisPoint.setText(NumberFormatUtils.formatNumber(strategy.getLast(), symbol.getDigits()));
        binding.tvPivotPoint.setText(NumberFormatUtils.formatNumber(strategy.getPivot(), symbol.getDigits()));
        // The risk-reward ratio always uses 2 decimals, whatever digits the symbol has.
        binding.tvRrradio.setText(NumberFormatUtils.formatNumber(String.valueOf(strategy.getRRRadio()), 2));

        binding.tvStrategyTitle.setText(strategy.getTitle());
        binding.tvStrategyPivot.setText(NumberFormatUtils.formatNumber(strategy.getPivot(), symbol.getDigits()));
        binding.tvPreferredStrategy.setText(strategy.getSummary());
        binding.tvAlternativeStrategy.setText(strategy.getStandbyStrategyText());
        binding.tvTechnicalAdvice.setText(strategy.getTechText());

        binding.tvKeyAnalysisPoint.setText(NumberFormatUtils.formatNumber(strategy.getLast(), symbol.getDigits()));
        binding.tvKeyTurningPoint.setText(NumberFormatUtils.formatNumber(strategy.getPivot(), symbol.getDigits()));
        // Resistance levels are listed one per line from level 3 down to level 1; the support
        // levels below follow the same order.
        String resistanceValues = NumberFormatUtils.formatNumber(strategy.getResistance3(), symbol.getDigits()) + "\n" + NumberFormatUtils.formatNumber(strategy.getResistance2(), symbol.getDigits()) + "\n" + NumberFormatUtils.formatNumber(strategy.getResistance1(), symbol.getDigits());
        binding.tvKeyPressurePoint.setText(resistanceValues);
        String supportValues = NumberFormatUtils.formatNumber(strategy.getSupport3(), symbol.getDigits()) + "\n" + NumberFormatUtils.formatNumber(strategy.getSupport2(), symbol.getDigits()) + "\n" + NumberFormatUtils.formatNumber(strategy.getSupport1(), symbol.getDigits());
        binding.tvKeySupportLine.setText(supportValues);
    }

    /**
     * Stores the flag and applies it to the panel and arrow icon. Callers may pass the current
     * value just to redraw the views.
     */
    public void setPanelExpanded(boolean panelExpanded) {
        if (panelExpanded) {
            this.panelExpanded = true;
            binding.llStrategyExpand.setVisibility(View.VISIBLE);
            binding.partsStyIvExpand.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.panel_collapse));
        } else {
            this.panelExpanded = false;
            binding.llStrategyExpand.setVisibility(View.GONE);
            binding.partsStyIvExpand.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.panel_expand));
        }
    }

    /**
     * Collapses the panel and hides the toolbar, details, buy button and past link, showing only
     * the empty view.
     */
    public void showEmptyState() {
        setPanelExpanded(false);
        binding.styContent.setVisibility(View.VISIBLE);
        binding.partsStyLlToolbar.setVisibility(View.GONE);
        binding.llStrategyDetail.setVisibility(View.GONE);
        binding.partsStyLlEmpty.setVisibility(View.VISIBLE);
        binding.partsStyTvBillButton.setVisibility(View.GONE);
        binding.partsStyLlStrategyPast.setVisibility(View.GONE);
    }

    /**
     * Reapplies the stored expansion to the views. The buy button visibility is left as
     * loadStrategy set it for members or non-members.
     */
    public void showStrategyState() {
        binding.styContent.setVisibility(View.VISIBLE);
        setPanelExpanded(panelExpanded);
        binding.llStrategyDetail.setVisibility(View.VISIBLE);
        binding.partsStyLlEmpty.setVisibility(View.GONE);
        binding.partsStyLlStrategyPast.setVisibility(View.VISIBLE);
    }

    /**
     * Always returns true, whatever the fragment's actual visibility.
     */
    protected boolean isPageVisible() {
        return true;
    }

    /**
     * Takes the symbol straight from the event. If it is null or has no name, loadStrategy returns
     * without changing any view.
     */
    @Subscribe
    public void onChartSetSymbolEvent(SymbolEvent ev) {
        this.symbol = ev.getSymbol();
        reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is the fragment's view.
        binding = FragmentTradeStrategyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after the base teardown, so code that runs later must not touch binding.
        binding = null;
    }

    /**
     * This handler and the next two all refresh the symbol from SymbolManager by name and reload
     * when the symbol is found.
     */
    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent ev) {
        updateSymbol();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent ev) {
        updateSymbol();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent ev) {
        updateSymbol();
    }

    /**
     * The symbol is looked up by the argument id. Listeners and the first load are set up only
     * when that lookup succeeds.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            symbol = SymbolManager.getSymbolById(getArguments().getInt("ARG1_SYMBOLID"));
        }
        // When the lookup returns null, the fragment keeps its initial views, with no listeners
        // and no load.
        if (symbol == null) {
            return;
        }
        hideInitialViews();
        bindListeners();
        reload();
    }

    /**
     * After login, only the subscribe and favorite icons are refreshed, not the strategy; both
     * loaders return early if no strategy is loaded yet.
     */
    @Subscribe
    public void onWtLoginEvent(UserLoginSuccessEvent ev) {
        loadSubscribeState();
        loadFavoriteState();
    }
}
