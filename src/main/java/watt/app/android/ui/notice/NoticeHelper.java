/*
 * Builds the app's system notifications and routes taps on them to screens. Push services call
 * showNotification, which posts a PingEvent and wraps a launch intent carrying the extras as JSON
 * in a PendingIntent. It then posts the notification on the GENERAL_NOTIFICATIONS channel, which
 * createGeneralNotificationChannel must already have created. openNoticeTarget reads a
 * customParams entry and opens the calendar, AI strategy or TC strategy page it names, falling
 * back to noticeType routing only when that handling throws. The remaining methods check whether
 * notifications are enabled, prompt the user and open the system settings pages.
 */
package watt.app.android.ui.notice;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.autotrade.PingEvent;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.NoticeQuotePopup;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.activities.strategy.activity.StrategyAiDetailActivity;
import watt.app.android.activities.strategy.activity.StrategyTcDetailActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.NoticeQuote;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.framework.common.util.GsonUtil;

public class NoticeHelper {


	/**
	 * Shared by all notifications and touched only through the synchronized nextNotificationId, so
	 * concurrent push threads get distinct ids.
	 */
	private static int notifyIdSeed = 0;

	/**
	 * Nothing is shown when notifications are already enabled or the warning flag is off; one
	 * dialog callback turns that flag off for good, and the other opens the settings page.
	 */
	public static void promptEnableNotifications(final MyBaseActivity activity) {
		if (!isNotificationEnabled(activity)) {
			if (AppSp.isNotificationWarningEnabled()) {
				activity.showConfirmDialog(null,
						activity.getString(R.string.notification_warning_alert),
						activity.getString(R.string.notification_warning_cancel),
						activity.getString(R.string.notification_warning_ok),
						() -> AppSp.setNotificationWarningEnabled(false), () -> openNotificationSettings(activity));

			}
		}
	}

	public static boolean isNotificationEnabled(final MyBaseActivity activity) {
		return NotificationManagerCompat.from(activity).areNotificationsEnabled();
	}

	private static Intent appDetailsIntent(final MyBaseActivity activity) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		return intent;
	}


	/**
	 * NotificationChannel exists only from Android 8.0, and the builder in showNotification uses
	 * this same id. Creating a channel whose id already exists does not reset the importance or
	 * other settings the user has changed.
	 */
	public static void createGeneralNotificationChannel(Context context) {
		String name =  context.getString(R.string.notification_channel_genneral);
		int importance = NotificationManager.IMPORTANCE_HIGH;

		NotificationChannel channel = new NotificationChannel("GENERAL_NOTIFICATIONS", name, importance);
		channel.enableLights(true);
		channel.setLightColor(Color.RED);
		channel.enableVibration(true);
		// The pattern alternates wait and vibrate durations in milliseconds: wait 100, vibrate
		// 200, wait 300, vibrate 400, wait 500.
		channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
		channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null);
		NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Targets the per-app notification settings, giving the package under both the standard extra
	 * keys and the app_package and app_uid keys; for one specific device model the app details
	 * page is returned instead.
	 */
	private static Intent notificationSettingsIntent(final MyBaseActivity activity) {

		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
		intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
		intent.putExtra("app_package", activity.getPackageName());
		intent.putExtra("app_uid", activity.getApplicationInfo().uid);

       if("MI 6".equals(Build.MODEL)) {
			return appDetailsIntent(activity);
		}
		return intent;
	}


	private synchronized static int nextNotificationId() {
		// Post-increment hands each caller the value before the bump: the first call returns 0,
		// the next 1.
		return notifyIdSeed++ % Integer.MAX_VALUE;
	}

	private static int getNoticeIcon() {
		return R.mipmap.notice_icon;
	}

	public static void openNotificationSettings(MyBaseActivity activity) {

		Intent intent = notificationSettingsIntent(activity);
		// If the settings screen cannot be started, the app details page is tried; an exception
		// from that second start is not caught.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			activity.startActivity(appDetailsIntent(activity));
		}
	}


	private static void postRefreshEvent() {
		// Posted for each incoming notification before it is built, so EventBus subscribers can
		// refresh.
		PingEvent pingEvent=new PingEvent();
		EventBus.getDefault().post(pingEvent);
	}

	/**
	 * 安全地解析Map中的值为整数，避免类型转换错误
	 * @param obj Map中的值对象
	 * @return 解析后的整数值，解析失败时返回1
	 */
	private static int parseIntOrDefault(Object obj) {
		// Gson parses JSON numbers as Double, so intValue truncates: 2.9 gives 2. A string such as
		// " 3 " gives 3, while "abc", "", null or any other type gives 1.
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		if (obj instanceof String) {
			String value = (String) obj;
			if (value.trim().isEmpty()) {
				return 1;
			}
			try {
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				// 解析失败时返回默认值
				return 1;
			}
		}
		// 其他类型返回默认值
		return 1;
	}

	/**
	 * 安全地打开WebViewActivity
	 * @param activity 当前Activity
	 * @param urlTarget 要打开的URL
	 */
	private static void openWebViewSafely(Activity activity, String urlTarget) {
		// 检查参数有效性
		if (activity == null || urlTarget == null || urlTarget.trim().isEmpty()) {
			return;
		}
		
		// 检查Activity状态
		if (activity.isFinishing() || activity.isDestroyed()) {
			// A finishing or destroyed activity gets no new screen, and the request is dropped
			// without logging.
			return;
		}
		
		try {
			Intent intent = WebViewActivity.newIntent(activity, urlTarget);
			activity.startActivity(intent);
		} catch (Exception e) {
			// 打印错误信息，避免应用崩溃
			Log.e("NoticeHelper", "safeOpenWebViewActivity: failed to open WebViewActivity", e);
		}
	}

	public static void showNotification(Context context,String noticeTitle, String noticeBody, Map map){
		
		postRefreshEvent();
		// The package's launch intent is preferred; the explicit MainActivity intent is used only
		// when the package manager returns none.
		Intent mainActivityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (mainActivityIntent != null) {
			// App 在后台或活跃状态，重用实例
			mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		} else {
			// 冷启动，可强制清理方式
			mainActivityIntent = new Intent(context, MainActivity.class);
			mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Extras travel as one JSON string under extra_map, or as an empty string when the map is
		// null.
		mainActivityIntent.putExtra("extra_map", map!=null? GsonUtil.toJson(map):"");
		// The notification id doubles as the request code, so each notification keeps its own
		// PendingIntent and extras.
		final int notificationId = nextNotificationId();
		// A mutability flag is required for PendingIntents on Android 12 and later;
		// FLAG_UPDATE_CURRENT replaces the extras if a PendingIntent with the same request code
		// still exists.
		PendingIntent fcmIntent =
				PendingIntent.getActivity(
						context,
						notificationId,
						mainActivityIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The channel id must match the one created in createGeneralNotificationChannel.
		final Notification notification = new NotificationCompat.Builder(context, "GENERAL_NOTIFICATIONS")
				.setSmallIcon(getNoticeIcon()) // 显示于状态栏图标右侧
				.setColor(context.getResources().getColor(R.color.global_orange,context.getTheme()))
				.setContentTitle(noticeTitle) // 通知标题
				.setContentText(noticeBody)// 在展开通知时显示
				.setPriority(NotificationCompat.PRIORITY_HIGH) // 通知优先级
				.setContentIntent(fcmIntent) // 通知点击后启动的Intent，为PendingIntent类型，不传则点击后不响应
				.setAutoCancel(true) // 通知点击后自动在通知栏中移除自身
				.setDefaults(Notification.DEFAULT_ALL) // 手机振动，使用默认铃声
				.build();
		final NotificationManager notilMgr =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same id would replace this notification; ids from
		// nextNotificationId differ on each call, so each notification stays separate.
		notilMgr.notify(notificationId, notification);
	}

	public static void openNoticeTarget(Activity activity, String title, String content, Map extraMap) {
		Log.d("NoticeHelper", "extraMap: " + (extraMap != null ? extraMap.toString() : "null"));

		if (extraMap != null) {
			try {

				// Routing happens only when customParams is present; without it the method returns
				// without ever consulting noticeType.
				if (extraMap.containsKey("customParams") && extraMap.get("customParams") != null) {

					String pageName = null;
					Map pageParams = null;

					Object customParamsObj = extraMap.get("customParams");
					HashMap customParams = null;
					// customParams may already be a Map from Gson parsing or may be a JSON string;
					// either way, a HashMap copy is what gets read.
					if(customParamsObj instanceof Map){
						customParams = new HashMap((Map)customParamsObj);
					}else {
						customParams = GsonUtil.fromJson(customParamsObj.toString(), HashMap.class);
					}

					Object pageNameObj = customParams.get("pageName");
					Object pageParamsObj = customParams.get("pageParams");
					// Both pageName and pageParams are required; if either is missing, nothing
					// opens and the noticeType fallback does not run.
					if(pageNameObj!=null && pageParamsObj!=null) {
						pageName = pageNameObj.toString();
						if(pageParamsObj instanceof Map){
							pageParams = new HashMap((Map)pageParamsObj);
						}else {
							pageParams = GsonUtil.fromJson(pageParamsObj.toString(), HashMap.class);
						}
					}else {
						return;
					}
					// 判断跳转类型并执行对应跳转
					if ("calendarDetail".equals(pageName)) {
						// Example conversions: Double 42.0 gives 42 and the string "42" gives 42,
						// while "42.0" or any other unparsable value leaves 0.
						Object eventIdStr = pageParams.get("eventId");
						// Safe conversion from Object to int
						int eventId = 0;
						if (eventIdStr instanceof Number) {
							eventId = ((Number) eventIdStr).intValue();
						} else if (eventIdStr instanceof String) {
							try {
								eventId = Integer.parseInt((String) eventIdStr);
							} catch (NumberFormatException e) {
								// Keep default value 0
							}
						} else if (eventIdStr != null) {
							try {
								eventId = Integer.parseInt(eventIdStr.toString());
							} catch (NumberFormatException e) {
								// Keep default value 0
							}
						}
						Intent intent = CalendarDetailsActivity.newIntent(activity, eventId);
						activity.startActivity(intent);
					} else if ("aiStrategyDetail".equals(pageName)) {
						// 跳转策略详情，添加权限判断处理高级策略
						if (PrivilegeUtils.isStrategyAllowed()) {
							// 有权限，安全地提取参数并调用createIntent
							String provider = pageParams.get("provider") != null ?
									pageParams.get("provider").toString() : "AI";
							// With strategy privilege the AI detail page opens, with provider
							// defaulting to AI and symbolCode to an empty string; without it, the
							// strategy service web page opens instead.
							String symbolCode = pageParams.get("symbolCode") != null ?
									pageParams.get("symbolCode").toString() : "";

							// 安全地转换strategyType，避免类型转换错误
							Object strategyTypeObj = pageParams.get("strategyType");
							// Both the camel-case and snake-case keys are accepted, and an absent
							// or unparsable value becomes 1 through parseIntOrDefault.
							if (strategyTypeObj == null) {
								// 如果key不存在，尝试使用key名称"strategy_type"
								strategyTypeObj = pageParams.get("strategy_type");
							}
							int strategyType = parseIntOrDefault(strategyTypeObj);

							Intent intent = StrategyAiDetailActivity.createIntent(activity, symbolCode, provider, strategyType);
							activity.startActivity(intent);
						} else {
							// 无权限，打开服务页面
							openWebViewSafely(activity, AppEnvironment.getServiceUrl(ApiDic.SERVICE_TYPE.STRATEGY.getValue(),
									ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue()));
						}
					} else if ("tcStrategyDetail".equals(pageName)) {
						//跳转Tc策略详情,安全判断,避免空指针异常
						String symbolCode=null;
						// Without a symbolCode the TC page is not opened; an unrecognised pageName
						// likewise opens nothing.
						if(pageParams.get("symbolCode")!=null){
							symbolCode = pageParams.get("symbolCode").toString();
						}

						if(symbolCode!=null) {
							Intent intent = StrategyTcDetailActivity.createIntent(activity, symbolCode);
							activity.startActivity(intent);
						}
					}
				}
			} catch (Exception e) {
				// customParams 处理失败时按 noticeType 跳转
				AppDic.NOTICE_TYPE type = AppDic.NOTICE_TYPE.NONE;

				// Reached when any step above throws, for example on a customParams string that is
				// not valid JSON; a missing or unknown noticeType becomes NONE through the caught
				// exceptions.
				String noticeTypeStr = (String) extraMap.get("noticeType");
				try {
					type = AppDic.NOTICE_TYPE.valueOf(noticeTypeStr);
				} catch (IllegalArgumentException | NullPointerException ex) {
					type = AppDic.NOTICE_TYPE.NONE;
				}

				switch (type) {
					case QUOTE:
						// QUOTE expects result to hold a NoticeQuote JSON string.
						NoticeQuote noticeQuote = GsonUtil.fromJson((String) extraMap.get("result"),NoticeQuote.class);
						NoticeQuotePopup.show(activity,noticeQuote);
						break;
					case STRATEGY:
						// STRATEGY reads result first and falls back to the strategy entry; the
						// page opens only when a strategy with a symbolCode is found.
						WtStrategy strategy = GsonUtil.fromJson((String) extraMap.get("result"), WtStrategy.class);
						// Null check for strategy and its symbolCode
						if (strategy == null) {
							strategy = GsonUtil.fromJson((String) extraMap.get("strategy"), WtStrategy.class);
						}
						if (strategy != null && strategy.getSymbolCode() != null) {
							Intent intent = StrategyTcDetailActivity.createIntentWithStrategy(activity, strategy.getSymbolCode(), strategy);
							activity.startActivity(intent);
						}
						break;
					default:
						break;
				}
				// The original exception is printed only after the fallback routing; an exception
				// thrown inside this block propagates to the caller.
				e.printStackTrace();
			}
		}

	}

}
