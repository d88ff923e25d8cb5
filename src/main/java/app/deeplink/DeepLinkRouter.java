/*
 * Turns a page name plus a loosely typed argument map into a screen launch or a direct action. The
 * shared singleton does nothing until `setApplication` receives a non-null application. `navigate`
 * rejects missing input and copies the arguments. It then lets the strategy and cloud-alert
 * navigators claim the name before switching on it. Most cases build an Intent that is started for
 * result with the caller's request code; a few act directly or hand off to trade helpers that must
 * first resolve a tradable symbol. Arguments arrive as plain Objects, so typed readers convert
 * numbers and numeric strings, returning null instead of throwing.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ai.AiApi;

import app.ui.CloudAlertNavigator;

import com.pelrivio.R;

import d6.StartupNavigator;
import observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.livechat.LiveChatHelper;

import org.apache.commons.lang3.StringUtils;

import app.session.TradeAccountManager;

import app.theme.StrategyNavigator;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.activities.news.activity.CalendarActivity;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.activities.news.activity.NewsActivity;
import watt.app.android.activities.news.activity.NewsWebviewActivity;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.activities.trade.trade.TradeChartActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.FlutterBridge;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;

/**
 * Routes a page name with its arguments to the matching activity.
 */
public class DeepLinkRouter {
    /**
     * Single shared router; the private constructor keeps callers on this instance, so the
     * application reference below is shared by every caller.
     */
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    /**
     * While null, `navigate` returns false for every page name. Once set, it supplies the
     * foreground activity for the AI page callbacks and the string resource for trade-page error
     * messages.
     */
    private MyApplication app;

    private DeepLinkRouter() {
    }

    /**
     * Passing null switches routing off again, since `navigate` checks this reference first.
     */
    public void setApplication(@Nullable MyApplication app) {
        this.app = app;
    }

    /**
     * @return true if this router consumed the request (activity started or error handled).
     */
    public boolean navigate(@Nullable Activity currentActivity,
                            @Nullable String msgPageName,
                            @Nullable Map<String, Object> extArgs,
                            int requestCode) {
        // Returning false means the request was not consumed, so the caller is free to handle it
        // some other way.
        if (app == null || currentActivity == null || msgPageName == null || msgPageName.isEmpty()) {
            return false;
        }

        // Copying into a fresh map gives the readers below a non-null map even when no arguments
        // were passed. It also keeps writes by the delegate navigators off the caller's map.
        final Map<String, Object> args = extArgs == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extArgs);

        // Order matters: a name claimed by the strategy navigator, or then by the cloud-alert
        // navigator, never reaches the switch below.
        if (StrategyNavigator.INSTANCE.navigate(currentActivity, msgPageName, args, requestCode)) {
            return true;
        }
        if (CloudAlertNavigator.INSTANCE.navigate(currentActivity, msgPageName, args, requestCode)) {
            return true;
        }

        Intent startIntent = null;
        // Names with no case fall to default and return false. Cases that return directly skip the
        // shared start-for-result step after the switch.
        switch (msgPageName) {
            case "gotoConnectMT4Account":
                startIntent = new Intent(currentActivity, BindBrokerLoginActivity.class);
                break;
            case "gotoOpenMT4Account":
            case "nativeOpenAccountPage":
                startIntent = WebViewActivity.newIntent(currentActivity, AppEnvironment.getOpenAccountUrl());
                break;
            case "nativeWebViewPage":
            case "goOriginWebView":
                startIntent = buildWebViewIntent(currentActivity, args);
                break;
            // True is returned even when the activity is not a `MyBaseActivity`, so the request
            // counts as consumed although nothing opens.
            case "nativeCustomerService":
                if (currentActivity instanceof MyBaseActivity) {
                    LiveChatHelper.openLiveChat((MyBaseActivity) currentActivity);
                }
                return true;
            case "nativeWelcomePage":
                // The survey flag is stored before the welcome screen opens. A hosting Flutter
                // activity is then finished, unless it is already finishing, so it does not stay
                // under the welcome screen.
                AppSp.setSurveyFinished(true);
                StartupNavigator.openWelcome(currentActivity);
                if (currentActivity instanceof HostFlutterActivity && !currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
                return true;
            case "nativeLinkAccountPage":
                startIntent = new Intent(currentActivity, SwitchAccountActivity.class);
                break;
            case "nativeAITalkPage":
                openAiTalkPage(currentActivity, requestCode);
                return true;
            // `newsId` is an `Integer`, so `putExtra` picks the Serializable overload without
            // unboxing; a missing or unparsable id is stored as null instead of failing.
            case "nativeNewsDetailPage": {
                Integer newsId = getIntParam(args, "newsId");
                startIntent = new Intent(currentActivity, NewsWebviewActivity.class);
                startIntent.putExtra("news_id", newsId);
                break;
            }
            case "nativeNewsListPage":
                startIntent = new Intent(currentActivity, NewsActivity.class);
                break;
            case "nativeCalendarPage":
                startIntent = new Intent(currentActivity, CalendarActivity.class);
                break;
            // A missing or unparsable event id returns true with nothing opened, so the request is
            // swallowed silently.
            case "nativeCalendarDetailPage": {
                Integer eventId = getIntParam(args, "eventId");
                if (eventId == null) {
                    return true;
                }
                startIntent = CalendarDetailsActivity.newIntent(currentActivity, eventId);
                break;
            }
            case "nativeSearchSymbolPage":
                startIntent = SymbolSearchActivity.newIntent(currentActivity, true, SymbolSearchActivity.Scene.NORMAL);
                break;
            // `buildMarketIntent` may return null, which ends at the final return false.
            case "marketPage":
                startIntent = buildMarketIntent(currentActivity, args);
                break;
            // `setFlags` replaces any earlier flags, so `FLAG_ACTIVITY_NEW_TASK` is the only one
            // set. The page index is passed through as given.
            case "nativeTradeMainPage": {
                startIntent = new Intent(currentActivity, MainActivity.class);
                startIntent.putExtra("page_index", 3);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            }
            case "nativeInsightMainPage": {
                startIntent = new Intent(currentActivity, MainActivity.class);
                startIntent.putExtra("page_index", 8);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            }
            case "nativePlaceOrderPage":
                return openPlaceOrderPage(currentActivity, args, requestCode);
            case "nativeChartWithStrategyPage":
                return openStrategyChartPage(currentActivity, args, requestCode);
            default:
                return false;
        }

        // Only the web-view and market builders can leave this null, for example a web-view
        // request with neither a URL nor a service page.
        if (startIntent != null) {
            currentActivity.startActivityForResult(startIntent, requestCode);
            return true;
        }
        return false;
    }

    /**
     * Gives a chart intent only for a non-blank symbol that `SymbolManager` knows. For example,
     * "EURUSD" opens the chart with zero prices and the trailing flag true, while an unknown or
     * blank symbol gives null and the request is not consumed.
     */
    @Nullable
    private Intent buildMarketIntent(@NonNull Activity currentActivity, @Nullable Map<String, Object> args) {
        String symbol = getStringParam(args, "symbol");
        if (StringUtils.isNotBlank(symbol) && SymbolManager.getSymbolByName(symbol) != null) {
            return TradeChartActivity.createIntent(currentActivity, symbol, null, 0.0, 0.0, 0.0, true);
        }
        return null;
    }

    /**
     * A service page number wins over a raw URL. For example, {goServicePage: "5", url: "x"}
     * stores `buildPageUrl(5, "None")` and ignores "x". A map with only a URL stores it unchanged,
     * and one with neither gives null. An empty or missing source becomes "None".
     */
    @Nullable
    private Intent buildWebViewIntent(@NonNull Activity currentActivity, @Nullable Map<String, Object> args) {
        String url = getStringParam(args, "url");
        Integer goServicePage = getIntParam(args, "goServicePage");
        String source = getStringParam(args, "source");
        if (source == null || source.isEmpty()) {
            source = "None";
        }
        Intent i = new Intent(currentActivity, WebViewActivity.class);
        if (goServicePage != null) {
            i.putExtra("webview_url", AppEnvironment.buildPageUrl(goServicePage, source));
            return i;
        }
        if (url != null) {
            i.putExtra("webview_url", url);
            return i;
        }
        return null;
    }

    /**
     * Doubles pass through and other Numbers widen, so Integer 3 gives 3.0. Non-empty strings are
     * parsed, so "1.25" gives 1.25. "abc", "", null and any other type give null.
     */
    @Nullable
    private Double getDoubleParam(@NonNull Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Other Numbers go through `intValue`, which truncates, so 7.9 gives 7. The string "7.9" fails
     * `parseInt` and gives null. Long values outside the int range wrap, as Java narrowing does.
     */
    @Nullable
    private Integer getIntParam(@NonNull Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Any non-null value is turned into text with `toString`, so a number 42 becomes "42" and an
     * empty string stays empty.
     */
    @Nullable
    private String getStringParam(@NonNull Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    @NonNull
    private Activity resolveActivity(Activity currentActivity) {
        Activity top = app.getCurrentActivity();
        return top == null ? currentActivity : top;
    }

    // Fetches a token for the logged-in user, then opens the AI talk web page with it.
    private void openAiTalkPage(@NonNull Activity currentActivity, int requestCode) {
        // When the resolved activity is not a `MyBaseActivity`, nothing happens, yet `navigate`
        // has already chosen to return true.
        Activity currentActivity2 = resolveActivity(currentActivity);
        if (!(currentActivity2 instanceof MyBaseActivity)) {
            return;
        }
        MyBaseActivity bActivity = (MyBaseActivity) currentActivity2;
        // A logged-out user is sent to login, and no token request is made.
        if (!TradeAccountManager.getInstance().isLoggedIn()) {
            bActivity.openLogin();
            return;
        }
        // Loading is shown before the asynchronous fetch. Each callback resolves the activity
        // again, because the foreground screen may change while waiting.
        bActivity.showLoading();
        AiApi.fetchAiTalkToken(
                UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(),
                new ResultObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String s) {
                        // The loading dialog is dismissed on the activity in front at failure
                        // time, with the error text passed to it.
                        Activity activity = resolveActivity(currentActivity);
                        if (activity instanceof MyBaseActivity) {
                            ((MyBaseActivity) activity).dismissLoadingDialog();
                            ((MyBaseActivity) activity).showToastIfNotBlank(s);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        Activity activity = resolveActivity(currentActivity);
                        if (!(activity instanceof MyBaseActivity)) {
                            return;
                        }
                        ((MyBaseActivity) activity).dismissLoadingDialog();
                        // The token and language code are appended as given, for example token
                        // "abc" with language "en" ends the URL with "?token=abc&lang=en".
                        String url = AppEnvironment.getApiConfig().getWebAppUrl() + "webapp/forex_agent/index.html?token=" + s + "&lang=" + AppSp.getLanguageCode();
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("webview_url", url);
                        // The `HideHeader` extra is set only for this page; the other web-view
                        // intents in this router do not set it.
                        intent.putExtra("HideHeader", true);
                        AppsFlyerEventLogger.logEvent(AnalyticsUtils.featureEnterAiTalk);
                        activity.startActivityForResult(intent, requestCode);
                    }
                });
    }

    /**
     * Pocket-quote accounts skip order entry and open `MainActivity` with the same page index and
     * flag as the trade main page. Otherwise a symbol is resolved in order: the symbol shown on a
     * trade summary screen, then the named symbol if it can trade, then the first tradable symbol
     * for the code.
     */
    private boolean openPlaceOrderPage(@NonNull Activity currentActivity, @Nullable Map<String, Object> extArgs, int requestCode) {
        if (TradeAccountManager.getInstance().getCurrentAccount().tc_isPocketQuoteAccount()) {
            Intent mi = new Intent(currentActivity, MainActivity.class);
            mi.putExtra("page_index", 3);
            mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentActivity.startActivityForResult(mi, requestCode);
            return true;
        }
        // Any exception, including one from the account lookup above, is not caught there, but any
        // here is printed and still reported as consumed.
        try {
            String symbolCode = getStringParam(extArgs, "symbolCode");
            String symbolName = getStringParam(extArgs, "symbol");
            Double entry = getDoubleParam(extArgs, "entry");
            Double takeProfit = getDoubleParam(extArgs, "takeProfit");
            Double stopLoss = getDoubleParam(extArgs, "stopLoss");
            String targetSymbol = getStringParam(extArgs, "targetSymbol");
            // The empty string marks "not resolved yet" for the lookups that follow.
            String symbol = "";
            if (currentActivity instanceof TradeSummaryActivity) {
                symbol = ((TradeSummaryActivity) currentActivity).getSymbolName();
            }
            if (Objects.equals(symbol, "") && symbolName != null && !symbolName.isEmpty()) {
                WtSymbol w = SymbolManager.getSymbolByName(symbolName);
                if (w != null && w.isCanTrade()) {
                    symbol = w.getSymbol();
                }
            }
            // The first tradable entry in list order wins. For example, [A not tradable, B
            // tradable] gives B. A null list, or one with no tradable entry, shows the error
            // message and counts as handled.
            if (Objects.equals(symbol, "")) {
                List<WtSymbol> symbolList = SymbolManager.getSymbolsByCode(symbolCode);
                if (symbolList == null) {
                    FlutterBridge.INSTANCE.showMessage(app.getString(R.string.strategy_detail_error));
                    return true;
                }

                for (WtSymbol s : symbolList) {
                    if (s.isCanTrade()) {
                        symbol = s.getSymbol();
                        break;
                    }
                }
                if (symbol.isEmpty()) {
                    FlutterBridge.INSTANCE.showMessage(app.getString(R.string.strategy_detail_error));
                    return true;
                }
            }
            Intent intent = new Intent(currentActivity, PlaceOrderActivity.class);
            // Forced normal mode is set only on this path; the strategy chart intent does not set
            // it.
            intent.putExtra("ARG_FORCE_NORMAL_MODE", true);
            // A known target symbol overrides the resolved one, and an unknown target falls back
            // to it. The resolution above must still succeed first, or the error shows even when
            // the target is valid.
            if (targetSymbol != null && !targetSymbol.isEmpty()) {
                WtSymbol s = SymbolManager.getSymbolByName(targetSymbol);
                if (s != null) {
                    intent.putExtra("ARG_SYMBOL", s.getSymbol());
                    intent.putExtra("ARG_ENTRY", entry);
                    intent.putExtra("ARG_TAKEPROFIT", takeProfit);
                    intent.putExtra("ARG_STOPLOSS", stopLoss);
                    currentActivity.startActivityForResult(intent, requestCode);
                    return true;
                }
            }
            // Null prices are stored as null Serializable extras, the same as in the target
            // branch.
            intent.putExtra("ARG_SYMBOL", symbol);
            intent.putExtra("ARG_ENTRY", entry);
            intent.putExtra("ARG_TAKEPROFIT", takeProfit);
            intent.putExtra("ARG_STOPLOSS", stopLoss);
            currentActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Uses the same three-step symbol resolution as order placement, with no account-type check.
     * It adds the strategy flag, an optional strategy type and three up and three down levels,
     * each read as a Double and stored even when null.
     */
    private boolean openStrategyChartPage(@NonNull Activity currentActivity, @Nullable Map<String, Object> extArgs, int requestCode) {
        try {
            String symbolCode = getStringParam(extArgs, "symbolCode");
            String symbolName = getStringParam(extArgs, "symbol");
            // The strategy type extra is added only when present, unlike the price and level
            // values, which are always put.
            Integer strategyType = getIntParam(extArgs, "targetStrategyType");
            Double entry = getDoubleParam(extArgs, "entry");
            Double takeProfit = getDoubleParam(extArgs, "takeProfit");
            Double stopLoss = getDoubleParam(extArgs, "stopLoss");
            Double up1 = getDoubleParam(extArgs, "up1");
            Double up2 = getDoubleParam(extArgs, "up2");
            Double up3 = getDoubleParam(extArgs, "up3");
            Double down1 = getDoubleParam(extArgs, "down1");
            Double down2 = getDoubleParam(extArgs, "down2");
            Double down3 = getDoubleParam(extArgs, "down3");
            String targetSymbol = getStringParam(extArgs, "targetSymbol");
            String symbol = "";
            if (currentActivity instanceof TradeSummaryActivity) {
                symbol = ((TradeSummaryActivity) currentActivity).getSymbolName();
            }
            if (Objects.equals(symbol, "") && symbolName != null && !symbolName.isEmpty()) {
                WtSymbol w = SymbolManager.getSymbolByName(symbolName);
                if (w != null && w.isCanTrade()) {
                    symbol = w.getSymbol();
                }
            }
            if (Objects.equals(symbol, "")) {
                List<WtSymbol> symbolList = SymbolManager.getSymbolsByCode(symbolCode);
                if (symbolList == null) {
                    FlutterBridge.INSTANCE.showMessage(app.getString(R.string.strategy_detail_error));
                    return true;
                }

                for (WtSymbol s : symbolList) {
                    if (s.isCanTrade()) {
                        symbol = s.getSymbol();
                        break;
                    }
                }
                if (symbol.isEmpty()) {
                    FlutterBridge.INSTANCE.showMessage(app.getString(R.string.strategy_detail_error));
                    return true;
                }
            }
            Intent intent = new Intent(currentActivity, PlaceOrderActivity.class);
            // A known target symbol takes the place of the resolved symbol. An unknown target
            // falls through to the resolved symbol with the same extras.
            if (targetSymbol != null && !targetSymbol.isEmpty()) {
                WtSymbol s = SymbolManager.getSymbolByName(targetSymbol);
                if (s != null) {
                    intent.putExtra("ARG_SYMBOL", s.getSymbol());
                    if (strategyType != null) {
                        intent.putExtra("ARG_TARGET_STRATEGY_TYPE", strategyType);
                    }
                    intent.putExtra("ARG_ENTRY", entry);
                    intent.putExtra("ARG_TAKEPROFIT", takeProfit);
                    intent.putExtra("ARG_STOPLOSS", stopLoss);
                    intent.putExtra("ARG_STRATEGY", true);
                    intent.putExtra("ARG_UP1", up1);
                    intent.putExtra("ARG_UP2", up2);
                    intent.putExtra("ARG_UP3", up3);
                    intent.putExtra("ARG_DOWN1", down1);
                    intent.putExtra("ARG_DOWN2", down2);
                    intent.putExtra("ARG_DOWN3", down3);
                    currentActivity.startActivityForResult(intent, requestCode);
                    return true;
                }
            }
            // This repeats the target branch's extras with the resolved symbol, so a change to one
            // list must also be made in the other.
            intent.putExtra("ARG_SYMBOL", symbol);
            if (strategyType != null) {
                intent.putExtra("ARG_TARGET_STRATEGY_TYPE", strategyType);
            }
            intent.putExtra("ARG_ENTRY", entry);
            intent.putExtra("ARG_TAKEPROFIT", takeProfit);
            intent.putExtra("ARG_STOPLOSS", stopLoss);
            intent.putExtra("ARG_STRATEGY", true);
            intent.putExtra("ARG_UP1", up1);
            intent.putExtra("ARG_UP2", up2);
            intent.putExtra("ARG_UP3", up3);
            intent.putExtra("ARG_DOWN1", down1);
            intent.putExtra("ARG_DOWN2", down2);
            intent.putExtra("ARG_DOWN3", down3);
            currentActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
