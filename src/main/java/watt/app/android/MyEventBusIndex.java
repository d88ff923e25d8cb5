/*
 * Builds a fixed lookup table that tells greenrobot EventBus which handler methods each subscriber
 * class has, so the bus does not have to scan those classes by reflection. A static initializer
 * runs once, when the class loads. It passes one SimpleSubscriberInfo per subscriber class through
 * putIndex into a static map keyed by that class. Each entry lists handler method names, the event
 * type each one takes, and, where given, a thread mode, priority and sticky flag. When the bus is
 * built with this index, its method finder reads the table through getSubscriberInfo while
 * registering a subscriber. Nothing changes the table after class initialization.
 */
package watt.app.android;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.trade.support.TimeZoneGuard;

import app.autotrade.ActiveEvent;
import app.autotrade.AccountHolder;
import app.autotrade.ToggleEvent;
import app.autotrade.AnalysisEvent;
import app.autotrade.BacktestsChangedEvent;
import app.autotrade.AutoTradeBotsChangedEvent;
import events.PushMessageReceivedEvent;
import app.autotrade.ListEvent;
import app.autotrade.IndicatorEvent;
import app.autotrade.PingEvent;
import events.SoftInputEvent;
import app.autotrade.ChartFreezeScrollEvent;
import app.autotrade.StrategyChangedEvent;
import app.autotrade.ShutdownEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.VisibilityEvent;
import app.autotrade.ResetEvent;
import events.ChartSettingEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.StrategyEvent;
import app.autotrade.RefreshEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.TrackPointsEvent;
import app.autotrade.AccountFlagEvent;
import app.autotrade.DomainUpdateEvent;
import app.autotrade.ResumeEvent;
import app.autotrade.ResultEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.IndicatorConfigChangedEvent;
import app.autotrade.AuthErrorEvent;
import app.autotrade.KLinePeriodUpdateEvent;
import app.autotrade.YesterdayCloseEvent;
import events.AutoLoginFinishedEvent;
import app.autotrade.DataEvent;
import app.autotrade.Mt5AccountChangedEvent;
import app.autotrade.NetWorthEvent;
import app.autotrade.LogoutEvent;
import app.autotrade.LoginEvent;
import app.autotrade.OpenAccountClickEvent;
import app.autotrade.OptionalListChangedEvent;
import app.autotrade.FlagEvent;
import app.autotrade.PurchaseUpdatedEvent;

import watt.app.android.activities.MainActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeAIParamDetailActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeBacktestCreateActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeBacktestDetailActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeGridCreateActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeGridDetailActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeGridPreviewActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeGridUpdateActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeMainActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleCreateActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleDetailActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingalePreviewActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleUpdateActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.SearchBrokerToOpenActivity;
import watt.app.android.activities.chart.ChartMainFragment;
import watt.app.android.activities.chart.ChartPositionActivity;
import watt.app.android.activities.chart.land.ChartLandActivity;
import watt.app.android.activities.cloudalert.CloudAlertDetailActivity;
import watt.app.android.activities.cloudalert.CloudAlertEditorActivity;
import watt.app.android.activities.cloudalert.CloudAlertManagerActivity;
import watt.app.android.activities.cloudalert.CloudAlertPickerActivity;
import watt.app.android.activities.home.HomeNativeFragment;
import watt.app.android.activities.market.fragment.MarketForexProductMainFragment;
import watt.app.android.activities.me.activity.AboutUsActivity;
import watt.app.android.activities.me.activity.MyInfoActivity;
import watt.app.android.activities.me.activity.SettingActivity;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.activities.me.fragment.MeMainFragment;
import watt.app.android.activities.news.activity.FinancialEventActivity;
import watt.app.android.activities.news.activity.NewsWebviewActivity;
import watt.app.android.activities.news.fragment.DayEconomicCalendarfragment;
import watt.app.android.activities.news.fragment.WeekEconomicCalendarfragment;
import watt.app.android.activities.product.fragment.ForexProductFragment2;
import watt.app.android.activities.strategy.StrategyNativeFragment;
import watt.app.android.activities.strategy.activity.StrategyAiDetailActivity;
import watt.app.android.activities.strategy.activity.StrategyHistoryActivity;
import watt.app.android.activities.strategy.activity.StrategyPreferenceActivity;
import watt.app.android.activities.strategy.activity.StrategyProductFavoritesActivity;
import watt.app.android.activities.strategy.activity.StrategyProductHistoryActivity;
import watt.app.android.activities.strategy.activity.StrategySubscriptionActivity;
import watt.app.android.activities.strategy.activity.StrategyTcDetailActivity;
import watt.app.android.activities.trade.AllFeaturesActivity;
import watt.app.android.activities.trade.fragment.PlaceOrderMode1Fragment;
import watt.app.android.activities.trade.fragment.TradeAccountManageFragment;
import watt.app.android.activities.trade.fragment.TradeMainFragment;
import watt.app.android.activities.trade.networth.NetWorthGuardianActivity;
import watt.app.android.activities.trade.position.BulkOperationActivity;
import watt.app.android.activities.trade.position.CloseActivity;
import watt.app.android.activities.trade.position.ClosePostionActivity;
import watt.app.android.activities.trade.position.PendingOrderActivity;
import watt.app.android.activities.trade.position.PendingOrderDetailActivity;
import watt.app.android.activities.trade.position.PositionOrderDetailsActivity;
import watt.app.android.activities.trade.position.SetTpSlActivity;
import watt.app.android.activities.trade.position.TpSlListActivity;
import watt.app.android.activities.trade.setting.PendingOrderModifyActivity;
import watt.app.android.activities.trade.setting.SetTailSLDetailActivity;
import watt.app.android.activities.trade.setting.SetTailSLListActivity;
import watt.app.android.activities.trade.trade.TradeChartActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.activities.trade.trade.TradeSummaryCalendarFragment;
import watt.app.android.activities.trade.trade.TradeSummaryInfoFragment;
import watt.app.android.activities.trade.trade.TradeSummaryQuoteFragment;
import watt.app.android.activities.trade.trade.TradeSummaryStrategyFragment;
import watt.app.android.activities.trade.trade.TradeSummaryTechnicalFragment;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.indicator.AnalysisDataSource;
import watt.app.android.indicator.ChartDataSource;
import watt.app.android.utils.FlutterBridge;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;

import app.webbridge.WebViewBridge;

/**
 * Implements the library's index contract. Every instance reads the same static table, so each
 * instance returns the same answers and creating several instances builds nothing extra.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class. A lookup for a subclass does not match its parent's
     * key, so each class in a hierarchy is found only under its own entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Written only from the static initializer through putIndex. The JVM's
        // class-initialization lock makes every entry visible to any thread that later calls
        // getSubscriberInfo, so no further locking is needed for reads.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each string in every entry must name a method declared in that exact class, taking
        // exactly the listed event type. The library resolves it with getDeclaredMethod when the
        // subscriber registers, so renaming a handler or changing its parameter type makes
        // registration throw EventBusException. The two-argument SubscriberMethodInfo form means
        // ThreadMode.POSTING, priority 0 and not sticky; here only the SymbolEvent and ResetEvent
        // handlers are moved to the main thread.
        putIndex(new SimpleSubscriberInfo(watt.app.android.activities.trade.trade.TradeSummaryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
            new SubscriberMethodInfo("onUserLoginSuccessEvent", UserLoginSuccessEvent.class),
            new SubscriberMethodInfo("onChartFreezeScrollEvent", ChartFreezeScrollEvent.class),
            new SubscriberMethodInfo("onStategySet", StrategyEvent.class),
        }));

        // The five-argument form for PlatformStatusEvent keeps POSTING and not sticky but raises
        // priority to 1. Among subscribers delivered on the posting thread, a higher priority is
        // called first. So this fragment, ChartLandActivity, ChartMainFragment and
        // MarketForexProductMainFragment see a status change before the priority-0 POSTING
        // handlers in TradeSummaryActivity, CloseActivity or BulkOperationActivity.
        putIndex(new SimpleSubscriberInfo(TradeMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onAddTradeAccountEvent", AccountHolder.class),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onTrackPointsEvent", TrackPointsEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onMT5AccountInfoChanged", Mt5AccountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("setStrategy", StrategyEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class, ThreadMode.POSTING, 1, false),
        }));

        // All three handlers are POSTING. They run synchronously on whatever thread calls post,
        // including a background thread, and the poster waits until they return.
        putIndex(new SimpleSubscriberInfo(MeMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", UserLoginSuccessEvent.class),
            new SubscriberMethodInfo("onWebApiAuthError", AuthErrorEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
        }));

        // Every handler here is MAIN. A post from the main thread calls them directly before post
        // returns. A post from any other thread queues them on the main looper, so they run later
        // and the poster does not wait.
        putIndex(new SimpleSubscriberInfo(AutoTradeGridDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPurchaseUpdated", PurchaseUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLoginChanged", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountChanged", AccountFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountLogin", ResumeEvent.class, ThreadMode.MAIN),
        }));

        // RefreshEvent reaches this and many other screens under the same method name,
        // onThemeChanged. Each string is resolved only against its own class, so the shared name
        // is a convention and not a link between entries.
        putIndex(new SimpleSubscriberInfo(watt.app.android.activities.strategy.activity.StrategyPreferenceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Every handler here is POSTING. The strings onYesterKUpdated and onOptioanlListChanged
        // must match the declared method names letter for letter, as they stand.
        putIndex(new SimpleSubscriberInfo(ForexProductFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProductVisibilityChanged", ActiveEvent.class),
            new SubscriberMethodInfo("onYesterKUpdated", YesterdayCloseEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
            new SubscriberMethodInfo("onCongroupUpdate", DataEvent.class),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onProductModelEvent", FlagEvent.class),
            new SubscriberMethodInfo("onOptioanlListChanged", OptionalListChangedEvent.class),
        }));

        // Handles StrategyEvent through setStrategy, the same name TradeMainFragment uses.
        // TradeSummaryActivity and TradeSummaryQuoteFragment register onStategySet for that same
        // event type.
        putIndex(new SimpleSubscriberInfo(AllFeaturesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setStrategy", StrategyEvent.class),
        }));

        // Takes LoginEvent through onNewsFilter on the posting thread. DayEconomicCalendarfragment
        // and TradeSummaryCalendarFragment register the same method name for that event on MAIN,
        // so one post can reach these calendars on different threads.
        putIndex(new SimpleSubscriberInfo(WeekEconomicCalendarfragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewsFilter", LoginEvent.class),
        }));

        // PurchaseUpdatedEvent is handled on MAIN here. SettingActivity registers
        // onPurchaseUpdateEvent with the default POSTING, so its handler runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPurchaseUpdateEvent", PurchaseUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // Registers the same five event types as ChartMainFragment, with the same priority-1
        // POSTING entry for PlatformStatusEvent. A change to one list probably needs matching in
        // the other.
        putIndex(new SimpleSubscriberInfo(ChartLandActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class, ThreadMode.POSTING, 1, false),
        }));

        // Both handlers are POSTING, so quote and snapshot updates arrive on the posting thread.
        putIndex(new SimpleSubscriberInfo(TpSlListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
        }));

        // All seven handlers are POSTING. PlatformStatusEvent stays at priority 0 here, so the
        // priority-1 subscribers on the posting thread are called before this one.
        putIndex(new SimpleSubscriberInfo(PositionOrderDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onChartFreezeScrollEvent", ChartFreezeScrollEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
        }));

        // Single MAIN theme handler; the same entry shape recurs across the strategy, cloud-alert
        // and auto-trade screens.
        putIndex(new SimpleSubscriberInfo(StrategyProductFavoritesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // The same five POSTING handlers, under the same names, appear for SetTpSlActivity and
        // CloseActivity.
        putIndex(new SimpleSubscriberInfo(PendingOrderModifyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
        }));

        // Handles SymbolEvent on the posting thread, while TradeSummaryActivity takes the same
        // event on MAIN. After a background post, this handler can run while the activity's queued
        // one has not yet run, so neither may assume the other has already seen the new symbol.
        putIndex(new SimpleSubscriberInfo(TradeSummaryInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
        }));

        // The same six MAIN handlers as AutoTradeGridDetailActivity, listed in a different order.
        // Order inside the array does not set delivery order; priority does.
        putIndex(new SimpleSubscriberInfo(AutoTradeMartingaleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPurchaseUpdated", PurchaseUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLoginChanged", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountChanged", AccountFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountLogin", ResumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // TrackPointsEvent here and in TradeMainFragment is handled on the posting thread, as are
        // the snapshot and quote handlers.
        putIndex(new SimpleSubscriberInfo(SetTailSLListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTrackPointsEvent", TrackPointsEvent.class),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
        }));

        // All three handlers are POSTING and use the same method names as the chart screens.
        putIndex(new SimpleSubscriberInfo(ChartPositionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
        }));

        // Not a screen, yet it is indexed the same way; it needs to register with the bus to
        // receive anything. Its handler name starts with a capital O, and the string must keep
        // that exact case.
        putIndex(new SimpleSubscriberInfo(TimeZoneGuard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnQuote", ListEvent.class),
        }));

        // NetWorthEvent is handled only by this class in the table, on the posting thread.
        putIndex(new SimpleSubscriberInfo(NetWorthGuardianActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetWorthConfigChange", NetWorthEvent.class),
        }));

        // OpenAccountClickEvent has only this one handler in the table, run on the posting thread.
        putIndex(new SimpleSubscriberInfo(SearchBrokerToOpenActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountClickEvent", OpenAccountClickEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CloudAlertPickerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Only snapshot updates are handled here, on the posting thread.
        putIndex(new SimpleSubscriberInfo(ClosePostionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
        }));

        // AccountHolder is handled here and in SwitchAccountActivity as onAddMT4AccountEvent.
        // TradeMainFragment names its handler for the same type onAddTradeAccountEvent, so a
        // rename must follow each class separately.
        putIndex(new SimpleSubscriberInfo(TradeAccountManageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", UserLoginSuccessEvent.class),
            new SubscriberMethodInfo("onAddMT4AccountEvent", AccountHolder.class),
        }));

        // PurchaseUpdatedEvent uses the default POSTING here, unlike WebViewActivity.
        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPurchaseUpdateEvent", PurchaseUpdatedEvent.class),
        }));

        // Matches ChartLandActivity handler for handler, including the priority-1
        // PlatformStatusEvent entry.
        putIndex(new SimpleSubscriberInfo(ChartMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class, ThreadMode.POSTING, 1, false),
        }));

        // Only the AccountHolder handler, on the posting thread.
        putIndex(new SimpleSubscriberInfo(SwitchAccountActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddMT4AccountEvent", AccountHolder.class),
        }));

        putIndex(new SimpleSubscriberInfo(StrategyProductHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Registers fourteen handlers, every one of them MAIN. A post from a background thread
        // reaches this fragment only once the main looper runs the queued delivery. No handler
        // here is sticky or above priority 0.
        putIndex(new SimpleSubscriberInfo(MpChartFragmentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKLinePeriodUpdateEvent", KLinePeriodUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartDataChange", IndicatorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartSettingChangedEvent", ChartSettingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartResetToDefaultEvent", ShutdownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartShowDrawPanelEvent", VisibilityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLoginSuccessEvent", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountChangedEvent", AccountFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMT5AccountInfoChangedEvent", Mt5AccountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StrategyHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // When a registered subscriber extends this class, the finder walks up from the
        // subscriber's own class and asks the index once per class. These two POSTING handlers are
        // then found under this entry rather than being repeated in each subclass's entry.
        putIndex(new SimpleSubscriberInfo(MyBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLoginSuccessEvent", UserLoginSuccessEvent.class),
            new SubscriberMethodInfo("onSetSoftInputWindowEvent", SoftInputEvent.class),
        }));

        // All six handlers are MAIN. Several use names that differ from the rest of the table,
        // such as onThemeEvent, onTCLoginSuccess and onUserLogin, so searching for the usual names
        // will miss them.
        putIndex(new SimpleSubscriberInfo(HomeNativeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMT5AccountInfoChanged", Mt5AccountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAutoTradeBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeEvent", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTCLoginSuccess", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLogin", UserLoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The AutoTradeBotsChangedEvent handler on MAIN here matches the ones in the other
        // auto-trade create and detail screens.
        putIndex(new SimpleSubscriberInfo(AutoTradeAIParamDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
        }));

        // Quote and snapshot handlers, both on the posting thread.
        putIndex(new SimpleSubscriberInfo(PendingOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CloudAlertManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Same five POSTING handlers as PendingOrderModifyActivity and CloseActivity.
        putIndex(new SimpleSubscriberInfo(SetTpSlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
        }));

        // UserLoginSuccessEvent arrives through onWtLogin on the posting thread, not the main
        // thread.
        putIndex(new SimpleSubscriberInfo(WebViewBridge.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWtLogin", UserLoginSuccessEvent.class),
        }));

        // UserLoginSuccessEvent is handled on MAIN here, while MyBaseActivity handles the same
        // event on the posting thread.
        putIndex(new SimpleSubscriberInfo(MyInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLoginSuccessEvent", UserLoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Same onNewsFilter handler name and POSTING mode as WeekEconomicCalendarfragment.
        putIndex(new SimpleSubscriberInfo(FinancialEventActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewsFilter", LoginEvent.class),
        }));

        // ResetEvent is handled here as onTradeAccountChanged, while most classes name their
        // ResetEvent handler onTCLoginSuccessEvent. The event type, not the name, decides what is
        // delivered.
        putIndex(new SimpleSubscriberInfo(StrategyNativeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserChanged", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountChanged", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStrategyChanged", StrategyChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeMartingaleCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Thread mode is set per handler. LoginEvent runs on MAIN while SymbolEvent in the same
        // class runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(TradeSummaryCalendarFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewsFilter", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
        }));

        // All MAIN. This is the only class in the table that handles AnalysisEvent.
        putIndex(new SimpleSubscriberInfo(TradeSummaryTechnicalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAnalysisDataUpdateEvent", AnalysisEvent.class, ThreadMode.MAIN),
        }));

        // ListEvent is handled on MAIN here, whereas ChartDataSource takes the same event on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(AnalysisDataSource.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class, ThreadMode.MAIN),
        }));

        // Same handler as the week calendar, but on MAIN.
        putIndex(new SimpleSubscriberInfo(DayEconomicCalendarfragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewsFilter", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeMartingaleUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeMartingalePreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // StrategyChangedEvent arrives through onStrategyPreferenceChanged here; the strategy
        // screens and TradeSummaryStrategyFragment name their handler onStrategyChanged.
        putIndex(new SimpleSubscriberInfo(StrategyAiDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStrategyPreferenceChanged", StrategyChangedEvent.class, ThreadMode.MAIN),
        }));

        // Only the PingEvent, ResetEvent, UserLoginSuccessEvent, Mt5SnapshotEvent and
        // PushMessageReceivedEvent handlers are MAIN. DomainUpdateEvent, ResumeEvent, AccountFlagEvent,
        // AuthErrorEvent and ResultEvent run on the posting thread.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiverPushMessage", PingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDomainUpdateEvent", DomainUpdateEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountLoginEvent", ResumeEvent.class),
            new SubscriberMethodInfo("onTradeAccountChangedEvent", AccountFlagEvent.class),
            new SubscriberMethodInfo("onUserLoginSuccessEvent", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebApiAuthError", AuthErrorEvent.class),
            new SubscriberMethodInfo("onLatestVersionDownload", ResultEvent.class),
            new SubscriberMethodInfo("OnPushMessageReceivedEvent", PushMessageReceivedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeGridPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeBacktestCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CloudAlertDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // ResultEvent is handled on the posting thread here, as it is in MainActivity.
        putIndex(new SimpleSubscriberInfo(AboutUsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLatestVersionDownload", ResultEvent.class),
        }));

        // Mixed modes: quotes and indicator-config changes run on the posting thread, while
        // ResetEvent is moved to MAIN.
        putIndex(new SimpleSubscriberInfo(ChartDataSource.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onIndicatorConfigChangedEvent", IndicatorConfigChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeBacktestDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CloudAlertEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // All four handlers are POSTING, with the same names the chart and order screens use.
        putIndex(new SimpleSubscriberInfo(TradeChartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
        }));

        // The same three MAIN handlers as StrategyNativeFragment, without the ResetEvent one.
        putIndex(new SimpleSubscriberInfo(StrategySubscriptionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserChanged", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStrategyChanged", StrategyChangedEvent.class, ThreadMode.MAIN),
        }));

        // ResetEvent is handled on MAIN as onTradeAccountChanged, as in StrategyNativeFragment.
        putIndex(new SimpleSubscriberInfo(TradeSummaryStrategyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserChanged", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTradeAccountChanged", ResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStrategyChanged", StrategyChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // onFinishAutoLoginEvent is the only sticky entry in the table. During register, the bus
        // hands it the last AutoLoginFinishedEvent sent with postSticky, even if that post came
        // before this fragment registered. Because the entry is POSTING, that catch-up call runs
        // on the thread that calls register.
        putIndex(new SimpleSubscriberInfo(MarketForexProductMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProductEditModeChanged", ToggleEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class, ThreadMode.POSTING, 1, false),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onLoginEvent", UserLoginSuccessEvent.class),
            new SubscriberMethodInfo("onFinishAutoLoginEvent", AutoLoginFinishedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // ObjectEvent is handled here through onSymbolChangeEvent, whereas the other classes use
        // onSymbolUpdateEvent. The string must follow this class's own method name.
        putIndex(new SimpleSubscriberInfo(PlaceOrderMode1Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolChangeEvent", ObjectEvent.class),
            new SubscriberMethodInfo("onChartFreezeScrollEvent", ChartFreezeScrollEvent.class),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeGridCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBotsChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Same five POSTING handlers as SetTpSlActivity.
        putIndex(new SimpleSubscriberInfo(CloseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onMT4SDKCongroupUpdateEvent", DataEvent.class),
            new SubscriberMethodInfo("onSymbolUpdateEvent", ObjectEvent.class),
        }));

        // The handler is named onEventMainThread but is registered with the default POSTING. In
        // EventBus 3 only the ThreadMode given here decides the thread; the method name does not.
        putIndex(new SimpleSubscriberInfo(NewsWebviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LogoutEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(StrategyTcDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Priority 999 on the posting thread puts this handler ahead of every default-priority
        // ResetEvent handler delivered on that thread. For example, it runs before the POSTING
        // ones in TradeMainFragment or CloseActivity.
        putIndex(new SimpleSubscriberInfo(FlutterBridge.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class, ThreadMode.POSTING, 999, false),
        }));

        // Only snapshot updates are handled here, on the posting thread.
        putIndex(new SimpleSubscriberInfo(PendingOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(AutoTradeGridUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // All MAIN. This is the only class handling BacktestsChangedEvent. AuthErrorEvent is on
        // MAIN here but on the posting thread in MainActivity and MeMainFragment.
        putIndex(new SimpleSubscriberInfo(AutoTradeMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThemeChanged", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLoginChanged", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAuthError", AuthErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAutoTradeChanged", AutoTradeBotsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBacktestsChanged", BacktestsChangedEvent.class, ThreadMode.MAIN),
        }));

        // Every handler defaults to POSTING. MpChartFragmentV2 handles the KLinePeriodUpdateEvent it shares
        // with this class on MAIN.
        putIndex(new SimpleSubscriberInfo(TradeSummaryQuoteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
            new SubscriberMethodInfo("onYesterKUpdated", YesterdayCloseEvent.class),
            new SubscriberMethodInfo("onStategySet", StrategyEvent.class),
            new SubscriberMethodInfo("onChartSymbolChanged", SymbolEvent.class),
            new SubscriberMethodInfo("onKLinePeriodUpdateEvent", KLinePeriodUpdateEvent.class),
        }));

        // All POSTING. PlatformStatusEvent stays at priority 0, behind the priority-1 subscribers
        // on the same thread.
        putIndex(new SimpleSubscriberInfo(BulkOperationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTCStatusChangeEvent", PlatformStatusEvent.class),
            new SubscriberMethodInfo("onTCLoginSuccessEvent", ResetEvent.class),
            new SubscriberMethodInfo("onTradeNotifyEvent", Mt5SnapshotEvent.class),
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
        }));

        // Only the quote handler, on the posting thread.
        putIndex(new SimpleSubscriberInfo(SetTailSLDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuoteEvent", ListEvent.class),
        }));
    }

    /**
     * Stores each entry under the class that getSubscriberInfo reports. Map.put replaces any
     * earlier entry for the same class, so a second putIndex for a class would drop the first
     * entry's handlers. Every class in the initializer is registered once.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The finder calls this once for each class it visits while walking up from a registering
     * subscriber's class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // HashMap lookup by the Class key. Any class without its own putIndex, including an
        // unlisted subclass of a listed one, yields null here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A non-null result gives the finder the listed handlers, which it resolves by name.
        if (info != null) {
            return info;
        } else {
            // Null tells the finder that this index knows nothing about the class. The library
            // then looks for that class's handlers by reflection instead, so unindexed subscribers
            // still register, only more slowly.
            return null;
        }
    }
}
