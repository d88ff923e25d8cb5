package app.market.cache;

import observer.ResultObserver;

import app.session.UserLoginHelper;

import app.message.MessageApi;

import io.reactivex.disposables.Disposable;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.preference.SpKeys;
import watt.app.android.profile.UserProfileManager;
import watt.framework.ui.utils.SPUtils;

/**
 * 未读消息 本地存储
 */
public class MessageReadSp extends SpKeys {

    /**
     * Each key is stored per user as uid + "-" + key name, passed through buildKey. For example,
     * uid 42 gives "42-READED_SYSTEM_MSG_ID" before buildKey.
     */
    private static final String READED_SYSTEM_MSG_ID = "READED_SYSTEM_MSG_ID";
    private static final String READED_BROKER_MSG_ID = "READED_BROKER_MSG_ID";
    private static final String READED_VIP_PRIVILEGES_MSG_ID = "READED_VIP_PRIVILEGES_MSG_ID";
    private static final String READED_STRATEGY_MSG_ID = "READED_STRATEGY_MSG_ID";
    private static final String READED_FOLLOW_MSG_ID = "READED_FOLLOW_MSG_ID";
    private static final String READED_ALERT_MSG_ID = "READED_ALERT_MSG_ID";
    private static final String READED_ALERT_TRADE_MSG_ID = "READED_ALERT_TRADE_MSG_ID";
    //网格
    private static final String READ_GRID_MSG_ID = "READ_GRID_MSG_ID";
    //回测
    private static final String READ_BACKTEST_MSG_ID = "READ_BACKTEST_MSG_ID";

    /**
     * 获取已读的id
     */

    public static Integer getReadedSystemMsgId() {
        // Returns null when logged out, so no uid-based key is built without a login.
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_SYSTEM_MSG_ID));
        // A stored value of 0 or below comes back as null, not as a number. This is why a saved 0
        // reads back as "no id".
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadedBrokerMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_BROKER_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadedStrategyMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_STRATEGY_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    /**
     * Same pattern as getReadedSystemMsgId, under READED_VIP_PRIVILEGES_MSG_ID.
     */
    public static Integer getReadedVipPrivilegesMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_VIP_PRIVILEGES_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadedFollowMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_FOLLOW_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadedAlertMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_ALERT_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadedAlertTradeMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_ALERT_TRADE_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadGridMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READ_GRID_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    public static Integer getReadBacktestMsgId() {
        if (!UserLoginHelper.isLoggedIn()) return null;
        int msgId = SPUtils.getInstance("SP_ME").getInt(buildKey(UserProfileManager.getInstance().getUid() + "-" + READ_BACKTEST_MSG_ID));
        if (msgId <= 0) return null;
        return msgId;
    }

    /**
     * 保存已读的id
     */

    public static void saveReadedSystemMsgId(int msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_SYSTEM_MSG_ID), msgId);

    }

    public static void saveReadedStrategyMsgId(int msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_STRATEGY_MSG_ID), msgId);
    }

    /**
     * The Integer savers skip null and negatives but do write 0, which the matching getter then
     * reads back as null.
     */
    public static void saveReadedVipPrivilegesMsgId(Integer msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        if (null != msgId && msgId >= 0)
            SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_VIP_PRIVILEGES_MSG_ID), msgId.intValue());
    }

    public static void saveReadedFollowMsgId(Integer msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        if (null != msgId && msgId >= 0)
            SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_FOLLOW_MSG_ID), msgId.intValue());
    }

    public static void saveReadedAlertMsgId(Integer msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        if (null != msgId && msgId >= 0)
            SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_ALERT_MSG_ID), msgId.intValue());
    }

    public static void saveReadedAlertTradeMsgId(Integer msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        if (null != msgId && msgId >= 0)
            SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READED_ALERT_TRADE_MSG_ID), msgId.intValue());
    }

    public static void saveReadGridMsgId(Integer msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        if (null != msgId && msgId >= 0)
            SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READ_GRID_MSG_ID), msgId.intValue());
    }

    public static void saveReadBacktestMsgId(Integer msgId) {
        if (!UserLoginHelper.isLoggedIn()) return;
        if (null != msgId && msgId >= 0)
            SPUtils.getInstance("SP_ME").put(buildKey(UserProfileManager.getInstance().getUid() + "-" + READ_BACKTEST_MSG_ID), msgId.intValue());
    }

    /**
     * 获取所有未读消息
     * @param callback 回调
     */
    public static void fetchUnreadCounts(ResultObserver callback) {
        // When logged out, this returns without a request, so the callback gets no call at all.
        if (!UserLoginHelper.isLoggedIn()) return;

        // The ids follow the parameter order of fetchUnreadMsgTotal, not the field order above:
        // system, broker, strategy, VIP, alert, alert-trade, follow, grid, backtest. Reordering
        // them sends ids under the wrong category.
        MessageApi
                .fetchUnreadMsgTotal(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), getReadedSystemMsgId(),
                        getReadedBrokerMsgId(), getReadedStrategyMsgId(),
                        getReadedVipPrivilegesMsgId(), getReadedAlertMsgId(),getReadedAlertTradeMsgId(),
                        getReadedFollowMsgId(),getReadGridMsgId(),getReadBacktestMsgId(),
                        new ResultObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer total) {
                                // The total is capped, so the callback sees at most 99. For
                                // example, 150 becomes 99.
                                Integer states = capUnreadCount(total);
                                callback.onSuccess(states);
                            }

                            // onComplete is not passed on. The caller only receives onSubscribe
                            // and then onSuccess or onFailure.
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                callback.onSubscribe(d);
                            }

                            @Override
                            public void onFailure(String error) {
                                callback.onFailure(error);
                            }
                        });
    }

    /**
     * 获取未读消息数量请求
     *
     * @param callback  回调数据
     */
    public static void fetchUnreadCountsForActivity(final MyBaseActivity activity_, final ResultObserver callback) {
        // Sends the same request and gives the same callback behaviour as fetchUnreadCounts.
        if (!UserLoginHelper.isLoggedIn()) return;

        MessageApi
                .fetchUnreadMsgTotal(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), getReadedSystemMsgId(),
                        getReadedBrokerMsgId(), getReadedStrategyMsgId(),
                        getReadedVipPrivilegesMsgId(), getReadedAlertMsgId(),getReadedAlertTradeMsgId(),
                        getReadedFollowMsgId(),getReadGridMsgId(),getReadBacktestMsgId(),
                        new ResultObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer total) {
                                Integer states = capUnreadCount(total);
                                callback.onSuccess(states);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                callback.onSubscribe(d);
                            }


                            @Override
                            public void onFailure(String error) {
                                callback.onFailure(error);
                            }
                        });
    }

    /**
     * 控制最大数量
     */
    public static Integer capUnreadCount(Integer count) {
        // Null passes through unchanged. Values of 99 or less are returned as is, including
        // negatives. For example, 100 becomes 99 and 7 stays 7.
        if (count == null) return null;
        if (count > 99) return 99;
        else return count;
    }
}
