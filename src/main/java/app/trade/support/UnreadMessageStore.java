package app.trade.support;

import account.LoginChecker;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import push.PushReporter;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.preference.SpKeys;
import watt.app.android.profile.ProfileManager;
import watt.framework.ui.utils.SPUtils;

/**
 * Stores per-user last-read message IDs in the "SP_ME" store, keyed by the profile's user key plus
 * a suffix. When not logged in, every save does nothing and every read returns null. Suffixes mix
 * "READED" and "READ"; renaming one orphans the IDs already stored under it.
 */
public class UnreadMessageStore extends SpKeys {

    public static void saveReadSystemMsgId(int systemMsgId) {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        // Unlike most savers here, this takes an int and stores negative values too; those read
        // back as null.
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READED_SYSTEM_MSG_ID"), systemMsgId);
    }

    public static Integer getReadVipPrivilegesMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_VIP_PRIVILEGES_MSG_ID"));
        // Any stored value of 0 or below is reported as null, meaning nothing has been read.
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static void saveReadVipPrivilegesMsgId(Integer vipPrivilegesMsgId) {
        // Null and negative IDs are ignored. 0 is stored but reads back as null.
        if (!LoginChecker.isLoggedIn() || vipPrivilegesMsgId == null || vipPrivilegesMsgId < 0) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READED_VIP_PRIVILEGES_MSG_ID"), vipPrivilegesMsgId.intValue());
    }

    public static Integer getReadSystemMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_SYSTEM_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static Integer getReadAlertTradeMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_ALERT_TRADE_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static void saveReadAlertTradeMsgId(Integer alertTradeMsgId) {
        if (!LoginChecker.isLoggedIn() || alertTradeMsgId == null || alertTradeMsgId < 0) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READED_ALERT_TRADE_MSG_ID"), alertTradeMsgId.intValue());
    }

    public static Integer getReadAlertMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_ALERT_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static void saveReadAlertMsgId(Integer alertMsgId) {
        if (!LoginChecker.isLoggedIn() || alertMsgId == null || alertMsgId < 0) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READED_ALERT_MSG_ID"), alertMsgId.intValue());
    }

    public static Integer getReadStrategyMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_STRATEGY_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    /**
     * Takes an int with no negative check, like saveReadSystemMsgId.
     */
    public static void saveReadStrategyMsgId(int strategyMsgId) {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READED_STRATEGY_MSG_ID"), strategyMsgId);
    }

    public static Integer getReadFollowMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_FOLLOW_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static void saveReadFollowMsgId(Integer followMsgId) {
        if (!LoginChecker.isLoggedIn() || followMsgId == null || followMsgId < 0) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READED_FOLLOW_MSG_ID"), followMsgId.intValue());
    }

    public static Integer getReadBacktestMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READ_BACKTEST_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static void saveReadBacktestMsgId(Integer backtestMsgId) {
        if (!LoginChecker.isLoggedIn() || backtestMsgId == null || backtestMsgId < 0) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READ_BACKTEST_MSG_ID"), backtestMsgId.intValue());
    }

    public static Integer getReadGridMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READ_GRID_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    public static void saveReadGridMsgId(Integer gridMsgId) {
        if (!LoginChecker.isLoggedIn() || gridMsgId == null || gridMsgId < 0) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        SPUtils.getInstance("SP_ME").put(buildKey(profileMgr.getUserKey() + "-READ_GRID_MSG_ID"), gridMsgId.intValue());
    }

    /**
     * The broker ID is only read in this class; it has no saver here.
     */
    public static Integer getReadBrokerMsgId() {
        if (!LoginChecker.isLoggedIn()) {
            return null;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(profileMgr.getUserKey() + "-READED_BROKER_MSG_ID"));
        if (msgId <= 0) {
            return null;
        }
        return msgId;
    }

    /**
     * Caps the badge count at 99, so 150 becomes 99; null stays null.
     */
    public static Integer clampBadgeCount(Integer unreadMsgCount) {
        if (unreadMsgCount == null) {
            return null;
        }
        return unreadMsgCount > 99 ? 99 : unreadMsgCount;
    }

    public static void fetchUnreadCounts(ApiCallback callback) {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        // Arguments are positional: system, broker, strategy, VIP, alert, alert-trade, follow,
        // grid, backtest. Each is null when nothing has been read. When not logged in, the method
        // returns without calling the callback.
        PushReporter.fetchUnreadCount(profileMgr.getUserId(), profileMgr.getToken(), getReadSystemMsgId(), getReadBrokerMsgId(), getReadStrategyMsgId(), getReadVipPrivilegesMsgId(), getReadAlertMsgId(), getReadAlertTradeMsgId(), getReadFollowMsgId(), getReadGridMsgId(), getReadBacktestMsgId(), new ApiCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onSuccess(Object o) {
                // The answer's unwrapped result is the Integer total.
                handleCount((Integer) o);
            }

            public void handleCount(Integer unreadMsgCount) {
                unreadMsgCount = UnreadMessageStore.clampBadgeCount(unreadMsgCount);
                callback.onNext(unreadMsgCount);
            }

            // Completion is not forwarded to the caller's callback.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Sends the same request with the same forwarding as fetchUnreadCounts.
     */
    public static void fetchUnreadCountsInActivity(MyBaseActivity activity, ApiCallback callback) {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        ProfileManager profileMgr = ProfileManager.getInstance();
        PushReporter.fetchUnreadCount(profileMgr.getUserId(), profileMgr.getToken(), getReadSystemMsgId(), getReadBrokerMsgId(), getReadStrategyMsgId(), getReadVipPrivilegesMsgId(), getReadAlertMsgId(), getReadAlertTradeMsgId(), getReadFollowMsgId(), getReadGridMsgId(), getReadBacktestMsgId(), new ApiCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onSuccess(Object o) {
                handleCount((Integer) o);
            }

            public void handleCount(Integer unreadMsgCount) {
                unreadMsgCount = UnreadMessageStore.clampBadgeCount(unreadMsgCount);
                callback.onNext(unreadMsgCount);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }
}
