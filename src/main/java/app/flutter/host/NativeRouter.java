/*
 * Turns a route name coming from Flutter into a native screen. route copies the arguments, offers
 * them to StrategyRouter and then PageRouter, and otherwise picks a case below; most cases build
 * an Intent started for result with the given request code. A true result means the request was
 * consumed, which also covers cases that only show a message or do nothing; false means no case
 * matched or no intent could be built. init must run first, since route returns false while the
 * application is unset.
 */
package app.flutter.host;

import android.app.Activity;
import android.content.Intent;

import com.pelrivio.R;

import d6.StartupNavigator;

import watt.app.android.activities.common.ActivityHelper;

import app.session.TradeAccountManager;

import app.agent.ForexAgentLauncher;
import app.navigation.PageRouter;

import lannora.StrategyRouter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.MT4Client.SymbolManager;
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
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.FlutterBridge;

public class NativeRouter {
    public static final NativeRouter INSTANCE = new NativeRouter();

    private MyApplication application;

    private NativeRouter() {
    }

    /**
     * Returns null, which makes route return false, when the symbol is blank or SymbolManager does
     * not know it.
     */
    private Intent buildMarketIntent(Activity activity, Map arguments) {
        String symbol = getString(arguments, "symbol");
        if (!StringUtils.isNotBlank(symbol) || SymbolManager.getSymbolByName(symbol) == null) {
            return null;
        }
        Intent intent = TradeChartActivity.newIntent(activity, symbol, null, 0.0, 0.0, 0.0, true);
        return intent;
    }

    /**
     * goServicePage wins over url: a numeric id, even one given as a string such as "3", builds
     * the address from AppEnvironment with source, which defaults to "None" when missing or empty.
     * With neither key the method returns null and route returns false.
     */
    private Intent buildWebIntent(Activity activity, Map arguments) {
        String url = getString(arguments, "url");
        Integer webId = getInteger(arguments, "goServicePage");
        String mtId = getString(arguments, "source");
        if (mtId == null || mtId.isEmpty()) {
            mtId = "None";
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (webId != null) {
            String dynamicUrl = AppEnvironment.getWebUrl(webId, mtId);
            intent.putExtra("webview_url", dynamicUrl);
        } else if (url != null) {
            intent.putExtra("webview_url", url);
        } else {
            return null;
        }
        return intent;
    }

    /**
     * Prefers the activity the application reports as current and falls back to the caller's.
     */
    private Activity resolveActivity(Activity activity) {
        Activity currentActivity = application.getCurrentActivity();
        if (currentActivity == null) {
            return activity;
        }
        return currentActivity;
    }

    /**
     * Accepts any Number or a parseable non-empty string: 2 gives 2.0 and "1.25" gives 1.25, while
     * "abc" or a Boolean give null.
     */
    private Double getDouble(Map arguments, String key) {
        Object value = arguments.get(key);
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException exception) {
                return null;
            }
        }
        return null;
    }

    /**
     * Other Number types are truncated by intValue, so 2.9 gives 2, but the string "2.9" fails
     * parseInt and gives null.
     */
    private Integer getInteger(Map arguments, String key) {
        Object value = arguments.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException exception) {
                return null;
            }
        }
        return null;
    }

    /**
     * Any non-null value is turned into text, so 12 gives "12".
     */
    private String getString(Map arguments, String key) {
        Object value = arguments.get(key);
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    /**
     * Always returns true, even when the symbol cannot be resolved (a message is shown instead) or
     * an exception is caught and printed, so route never falls back for this page. Missing numbers
     * reach createStrategyIntent as null.
     */
    private boolean handleStrategyChart(Activity activity, Map arguments, int requestCode) {
        try {
            String code = getString(arguments, "symbolCode");
            String symbol = getString(arguments, "symbol");
            Integer strategyType = getInteger(arguments, "targetStrategyType");
            Double price = getDouble(arguments, "entry");
            Double takeProfit = getDouble(arguments, "takeProfit");
            Double stopLoss = getDouble(arguments, "stopLoss");

            Double tp1 = getDouble(arguments, "up1");
            Double tp2 = getDouble(arguments, "up2");
            Double tp3 = getDouble(arguments, "up3");
            Double sl1 = getDouble(arguments, "down1");
            Double sl2 = getDouble(arguments, "down2");
            Double sl3 = getDouble(arguments, "down3");

            String resolved = PlaceOrderActivity.resolveSymbol(activity, code, symbol, getString(arguments, "targetSymbol"));
            if (resolved == null || resolved.isEmpty()) {
                // The message text is read through the application, which init must have set.
                FlutterBridge.INSTANCE.showMessage(application.getString(R.string.strategy_detail_error));
                return true;
            }

            Intent intent = PlaceOrderActivity.createStrategyIntent(
                    activity, resolved, strategyType, price, takeProfit, stopLoss,
                    tp1, tp2, tp3, sl1, sl2, sl3
            );
            // With a negative request code such as -1, Android starts the screen without
            // delivering a result.
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
    }

    /**
     * Pocket quote accounts are sent to MainActivity with index 3 instead of the order screen. As
     * with the strategy chart, every path returns true.
     */
    private boolean handlePlaceOrder(Activity activity, Map arguments, int requestCode) {
        if (TradeAccountManager.getInstance().getCurrentAccount().tc_isPocketQuoteAccount()) {
            Intent intent = MainActivity.newIntent(activity, 3);
            activity.startActivityForResult(intent, requestCode);
            return true;
        }

        try {
            String code = getString(arguments, "symbolCode");
            String symbol = getString(arguments, "symbol");
            Double entry = getDouble(arguments, "entry");
            Double takeProfit = getDouble(arguments, "takeProfit");
            Double stopLoss = getDouble(arguments, "stopLoss");

            String resolved = PlaceOrderActivity.resolveSymbol(activity, code, symbol, getString(arguments, "targetSymbol"));
            if (resolved == null || resolved.isEmpty()) {
                FlutterBridge.INSTANCE.showMessage(application.getString(R.string.strategy_detail_error));
                return true;
            }

            Intent intent = PlaceOrderActivity.createIntent(activity, resolved, entry, takeProfit, stopLoss);
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
    }

    public boolean route(Activity activity, String routeName, Map arguments, int requestCode) {
        if (application == null || activity == null || routeName == null || routeName.isEmpty()) {
            return false;
        }
        // The copy keeps the caller's key order, and the routers below work on it rather than on
        // the caller's map.
        LinkedHashMap safeArguments;
        if (arguments == null) {
            safeArguments = new LinkedHashMap();
        } else {
            safeArguments = new LinkedHashMap(arguments);
        }

        // StrategyRouter and PageRouter get the first chance, so a route name they accept never
        // reaches the switch.
        if (StrategyRouter.INSTANCE.route(activity, routeName, safeArguments, requestCode)) {
            return true;
        }
        if (PageRouter.navigate(activity, routeName, safeArguments, requestCode)) {
            return true;
        }

        Intent intent = null;
        switch (routeName) {
            case "goOriginWebView":
            case "nativeWebViewPage":
                intent = buildWebIntent(activity, safeArguments);
                break;
            case "nativeChartWithStrategyPage":
                return handleStrategyChart(activity, safeArguments, requestCode);
            case "nativeAITalkPage":
                // Opens the agent from the application's current activity when there is one, which
                // need not be the caller.
                Activity hostActivity = resolveActivity(activity);
                ForexAgentLauncher.openForexAgent(hostActivity, requestCode);
                return true;
            case "gotoOpenMT4Account":
            case "nativeOpenAccountPage":
                String openAccountUrl = AppEnvironment.getOpenAccountUrl();
                intent = WebViewActivity.newIntent(activity, openAccountUrl);
                break;
            case "nativeNewsDetailPage":
                // newsId is null when the key is missing or not an integer; it is put as an extra
                // anyway.
                Integer newsId = getInteger(safeArguments, "newsId");
                intent = new Intent(activity, NewsWebviewActivity.class);
                intent.putExtra("news_id", newsId);
                break;
            case "nativeSearchSymbolPage":
                intent = SymbolSearchActivity.newIntent(
                        activity,
                        true,
                        SymbolSearchActivity.Scene.NORMAL
                );
                break;
            case "nativeCalendarPage":
                intent = new Intent(activity, CalendarActivity.class);
                break;
            case "nativeCalendarDetailPage":
                Integer eventId = getInteger(safeArguments, "eventId");
                // Without an event id nothing opens, yet the request counts as handled.
                if (eventId == null) {
                    return true;
                }
                intent = CalendarDetailsActivity.newIntent(activity, eventId);
                break;
            case "gotoConnectMT4Account":
                intent = new Intent(activity, BindBrokerLoginActivity.class);
                break;
            case "nativeCustomerService":
                // Only a MyBaseActivity can open customer service; for other activities the route
                // still returns true.
                if (activity instanceof MyBaseActivity) {
                    ActivityHelper.openCustomerService((MyBaseActivity) activity);
                }
                return true;
            case "nativeLinkAccountPage":
                intent = new Intent(activity, SwitchAccountActivity.class);
                break;
            case "nativeNewsListPage":
                intent = new Intent(activity, NewsActivity.class);
                break;
            case "nativeTradeMainPage":
                // The trade and insight pages differ only in page_index, 3 versus 8; both set
                // FLAG_ACTIVITY_NEW_TASK.
                intent = new Intent(activity, MainActivity.class);
                intent.putExtra("page_index", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "nativeInsightMainPage":
                intent = new Intent(activity, MainActivity.class);
                intent.putExtra("page_index", 8);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "marketPage":
                intent = buildMarketIntent(activity, safeArguments);
                break;
            case "nativeWelcomePage":
                // Marks the survey finished before opening the welcome screen, then closes the
                // caller if it is the Flutter host activity and not already finishing.
                AppSp.setSurveyFinished(true);
                StartupNavigator.openWelcome(activity);
                if (activity instanceof HostFlutterActivity) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                return true;
            case "nativePlaceOrderPage":
                return handlePlaceOrder(activity, safeArguments, requestCode);
            // Unknown routes leave intent null, so route returns false.
            default:
                break;
        }
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    public void init(MyApplication context) {
        application = context;
    }
}
