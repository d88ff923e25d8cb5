/*
 * Sends usage events to MobclickAgent and uploads trading account figures to the statistics
 * service. Callers pass one of the event id constants, or a TrackEvent whose page becomes the
 * event id and whose params become string attributes; reportEventWithArea adds a single area
 * attribute. Each send uses the application context from MyApplication and swallows its
 * exceptions. reportTradeAccountStats combines balance, credit and server data from the given
 * client with the user's key and secret from ProfileManager and the currency and group from
 * TCLoginHelper.
 */
package watt.app.android.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import tracking.TrackEvent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.ProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;

public class AnalyticsUtils {

	/**
	 * Public and not final, so any code can reassign them; each value is sent exactly as written,
	 * mixed letter case included.
	 */
	public static String
			featureEnterAiTalk = "feature_enter_aiTalk",
			clickMarketGrid = "click_market_grid",
			featureEnterAiTradeBot = "feature_enter_aiTradeBot",
			featureEnterCloudAlert = "feature_enter_cloudAlert",
			featureEnterAccountAnalysis = "feature_enter_accountAnalysis",
			featureEnterEquityGuard = "feature_enter_equityGuard",
			featureClickBulkClose = "feature_click_bulkClose",
			featureEnterBulkOperation = "feature_enter_bulkOperation",
			featureEnterFollowTrade = "feature_enter_followTrade",
			featureEnterTradeSimple = "feature_enter_tradeSimple",
			featureEnterTradeAdvance = "feature_enter_tradeAdvance",
			androidClickPurchaseVip = "android_click_purchase_vip",
			androidPurchaseVipSuccess = "android_purchase_vip_success",
			purchaseVipSuccess = "purchase_vip_success",
			bindMt4AccountSuccess = "bind_mt4_account_success",
			clickPremiumService = "click_premium_service",
			productCheck = "product_check",
			tradeSuccess = "trade_success",
			clickMeVipBanner = "Click_Me_VIP_Banner",
			clickSignUpBanner = "Click_Sign_Up_Banner",
			clickMeCopyTrade = "Click_Me_CopyTrade",
			clickMeTradingStrategies = "Click_Me_Trading_Strategies",
			clickTradeTrailingStop = "Click_Trade_TrailingStop",
			clickTradeEquityGuard = "Click_Trade_EquityGuard",
			clickTradeTradeAlert = "Click_Trade_Trade_Alert",
			clickMeOnlineService = "Click_Me_Online_Service",
			connectDemoAccount = "connect_demo_account",
			connectRealAccount = "connect_real_account",
			connectRealAccount10 = "connect_real_account_10",
			clickChartTrade = "Click_Chart_Trade",
			clickFormTrade = "Click_Form_Trade",
			clickTraderJoin = "Click_Trader_Join",
			clickTrends = "Click_Trends",
			clickTrendsCalendarOne = "Click_Trends_Calendar_One",
			clickMarketsTradingbot = "Click_Markets_Tradingbot",
			clickMarketsTraderRank = "Click_Markets_Trader_Rank",
			clickOpenRealAccount = "click_openrealaccount",
			clickOpenDemoAccount = "click_opendemoaccount",
			clickConnectIt = "click_connectit",
			clickOpenDemoAccountXm = "click_opendemoaccount_xm",
			clickOpenDemoAccountExness = "click_opendemoaccount_exness",
			actionCenter = "click_action_center",
			calendarView = "feature_enter_calendar",
			featuredStrategy = "click_featured_strategy",
			indicatorChanged = "feature_change_indicator",
			moreTraders = "click_more_traders",
			newsRead = "FEATURE_NEWS_READ",
			tools = "click_tools",
			tradeOpen = "feature_enter_trade";

	public static void reportTradeAccountStats(TCClient info) {
		// These checks run before the try, so a null info or account throws to the caller.
		// Logged-out sessions and pocket quote accounts upload nothing.
		if (!TradeAccountManager.getInstance().isLoggedIn() || info.getAccount().tc_isPocketQuoteAccount()) {
			return;
		}
		try {
			double balance = info.getAccountInfo().getBalance();
			double credit = info.getAccountInfo().getCredit();
			String brokerCode = info.getAccount().tc_accountBrokerCode();
			long accountId = info.getAccount().tc_accountId();
			String serverName = info.getAccount().tc_accountServerName();
			int accountMtType = info.getAccount().tc_accountMtType();
			// A blank broker code or an account id of 0 ends the call without uploading.
			if (StringUtils.isBlank(brokerCode) || accountId == 0)
				return;

			UserInfo userInfo = ProfileManager.getInstance().getUserInfo();
			// Currency and group name come from TCLoginHelper, not from info, so they describe
			// whatever account that helper currently holds.
			String currency = TCLoginHelper.getCurrency();
			String accountGroupName = TCLoginHelper.getAccountInfo().getGroupName();
			// If getUserInfo returns null, the dereference throws inside the try and nothing is
			// uploaded.
			StatisticsServiceAdapter.uploadAccountStatistics(userInfo.getUserKey(), userInfo.getUserSecret(), brokerCode, accountId, balance, credit, serverName, accountMtType, currency, accountGroupName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the bare id with no attributes.
	 */
	public static void reportEvent(String eventId) {
		try {
			Context context = MyApplication.getInstance().getApplicationContext();
			MobclickAgent.onEvent(context, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the event under its page name with its params as text. Failures are logged and swallowed.
	 */
	public static void reportEvent(TrackEvent event) {
		// Built before the try, so an exception here reaches the caller; String.valueOf turns a
		// null value into the text null and the number 5 into the text 5.
		Map<String, String> map = new HashMap<>();
		for (Map.Entry<String, Object> e : event.getParams().entrySet()) {
			map.put(e.getKey(), String.valueOf(e.getValue()));
		}
		try {
			Context context = MyApplication.getInstance().getApplicationContext();
			MobclickAgent.onEvent(context, event.getPage(), map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reportEventWithArea(String eventId) {
		Map<String, String> map = new HashMap<>();
		// The area attribute is China when AppSp.isChinaArea is true and International otherwise.
		if (AppSp.isChinaArea()) {
			map.put("area", "China");
		} else {
			map.put("area", "International");
		}
		try {
			Context context = MyApplication.getInstance().getApplicationContext();
			MobclickAgent.onEvent(context, eventId, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
