/*
 * Decides which paid features are open by combining the signed-in user's expiry timestamps with
 * the trading account's VIP status. getVipLevel(UserInfo) ranks the user's own tiers as 103, 102,
 * 101 or -1, and getEffectiveVipLevel lifts a VIP account to at least 102. Most feature checks
 * compare that merged level with a threshold of 101 or 102, then fall back to the feature's own
 * expiry through getExpireDate. Overloads that take no UserInfo read the current user on every
 * call, and many with no arguments also read the current account. isServiceEnabled routes a
 * numeric service type to these checks, and the map builders collect flags, or a title with an
 * expiry, for display.
 */
package watt.app.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.session.TradeAccountManager;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * 特权功能检测工具类
 * 
 * 统一管理 VIP 特权功能的判断逻辑。通过 SERVICE_TYPE 与 UserInfo 特权字段的映射，实现声明式的特权校验。
 * 
 * 使用方式：
 * 1. 常规检测: PrivilegeUtils.isServiceEnabled(serviceType, null)
 * 2. 称号获取: PrivilegeUtils.getVipStatusInfo(expireDate)
 * 3. 标志位组: PrivilegeUtils.getVipStatusFlags()
 */
public abstract class PrivilegeUtils {
    
    // region ==================== 枚举定义 ====================
    
    /**
     * 特权字段枚举（UserInfo 中对应的特权过期时间字段）
     */
    private enum ExpireField {
        /**
         * getExpireDate is the only place these constants are turned into UserInfo getters; a
         * constant without a case there falls to default and returns 0, which isUnexpired treats
         * as expired.
         */
        STRATEGY,           // 量化策略 -> tradingStrategyExpireDate
        LEVEL2,             // 二档图 -> level2KLineExpireDate
        TRADE_NOTIFY,       // 交易播报 -> transactionNotificationExpireDate
        TRAILING_STOP,      // 移动止损 -> trailingStopExpireDate
        EQUITY_GUARD,       // 净值守护 -> equityGuardExpireDate
        INDICATOR_ALERT,    // 指标警报 -> indicatorAlertExpireDate
        MULTIPLE_CLOSE,     // 一键带走 -> multipleCloseExpireDate
        AI_GRID             // AI网格 -> zenleDorExpireDate
    }
    
    // endregion
    
    // region ==================== 日期工具 ====================
    
    /**
     * 创建统一的日期格式化器
     */
    public static SimpleDateFormat createDateFormat() {
        // The pattern joins a four-digit year, month and day with dots, and Locale.US fixes digits
        // regardless of device locale; each call returns a new instance because SimpleDateFormat
        // keeps mutable state.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    }
    
    /**
     * 检查过期日期是否在未来（特权有效）
     */
    public static boolean isUnexpired(long expireDate) {
        // Expiry values are epoch milliseconds compared against the device clock, so 0, a negative
        // value or any past instant counts as expired, and a changed device clock moves every
        // check in this class.
        return expireDate > System.currentTimeMillis();
    }
    
    /**
     * 获取当前用户信息
     */
    @Nullable
    private static UserInfo getCurrentUserInfo() {
        // Read from the profile manager on every call with no caching here; callers below treat
        // null as a user with no tiers.
        return UserProfileManager.getInstance().getCurrentUser();
    }
    
    /**
     * 获取当前交易账户
     */
    @Nullable
    private static TCAccount getCurrentAccount() {
        return TradeAccountManager.getInstance().getCurrentAccount();
    }
    
    // endregion
    
    // region ==================== 核心判断方法 ====================
    
    /**
     * 获取当前用户与当前交易账户合并后的 VIP 等级
     *
     * @return VIP 等级（101=基础版, 102=专业版, 103=专家版, -1=非VIP）
     */
    public static int getVipLevel() {
        TCAccount account = getCurrentAccount();
        return getVipLevel(account);
    }
    /**
     * Takes the account explicitly but still reads the user from the profile manager, so passing
     * null ranks the current user alone.
     */
    public static int getVipLevel(TCAccount account) {
        UserInfo userInfo = getCurrentUserInfo();
        return getEffectiveVipLevel(userInfo, account);
    }

    /**
     * 获取当前用户自身的 VIP 等级（不考虑交易账户）
     * 
     * @return VIP 等级（101=基础版, 102=专业版, 103=专家版, -1=非VIP）
     */
    public static int getVipLevel2() {
        UserInfo userInfo = getCurrentUserInfo();
        return getVipLevel(userInfo);
    }
    
    /**
     * Tiers are tested from highest down and the first unexpired one wins: a user with unexpired
     * expert and basic dates gets 103, and an active VIP package without a pro date still gets
     * 102. A null user fails every test and gets -1.
     */
    public static int getVipLevel(@Nullable UserInfo userInfo) {
        if (isExpertVip(userInfo)) {
            return 103;
        }
        if (isProVip(userInfo) || isVipPackageActive(userInfo)) {
            return 102;
        }
        if (isBasicVip(userInfo)) {
            return 101;
        }
        return -1;
    }

    /**
     * 合并用户 VIP 等级与交易账户 VIP：VIP 交易账户至少视为 102
     */
    public static int getEffectiveVipLevel(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        // Account VIP can lift the level to 102 but never to 103 and never lowers it: user 101
        // with a VIP account gives 102, user -1 with a null or non-VIP account stays -1, and user
        // 103 stays 103.
        int level = getVipLevel(userInfo);
        if (level >= 103) {
            return 103;
        }
        if (level >= 102 || isAccountVip(account)) {
            return 102;
        }
        return level;
    }

    /**
     * 检查当前是否至少是基础版
     */
    public static boolean isBasicVipLevel(@Nullable TCAccount account) {
        return getVipLevel(account) >= 101;
    }

    /**
     * 检查当前是否至少是专业版
     */
    public static boolean isProVipLevel(@Nullable TCAccount account) {
        return getVipLevel(account) >= 102;
    }

    /**
     * 检查指定账户是否是VIP线（基于TCAccount账户类型）
     * 
     * @param tcAccount 账户对象
     * @return 是否是VIP账户
     */
    public static boolean isAccountVip(@Nullable TCAccount tcAccount) {
        // A pocket-quote account never counts as VIP, even when its VIP flag is set; only after
        // that check is the account's own flag consulted.
        if (tcAccount == null || tcAccount.tc_isPocketQuoteAccount()) {
            return false;
        }
        
        return tcAccount.tc_isVipAccount();
    }

    public static boolean isVipAccount(@Nullable TCAccount tcAccount) {
        return isAccountVip(tcAccount);
    }

    /**
     * 检查 VIP 套餐是否有效 (vipPackageExpiredDate > 当前时间)
     */
    public static boolean isVipPackageActive() {
        return isVipPackageActive(getCurrentUserInfo());
    }

    /**
     * 检查 VIP 套餐是否有效 (vipPackageExpiredDate > 当前时间) - 静态方法
     *
     * @param userInfo 用户信息
     * @return VIP套餐是否在有效期内
     */
    public static boolean isVipPackageActive(@Nullable UserInfo userInfo) {
        return userInfo != null && isUnexpired(userInfo.getVipPackageExpiredDate());
    }

    /**
     * 检查基础版 VIP 是否有效 (vipBasicExpireDate > 当前时间) - 静态方法
     */
    public static boolean isBasicVip(@Nullable UserInfo userInfo) {
        return userInfo != null && isUnexpired(userInfo.getVipBasicExpireDate());
    }

    /**
     * 检查当前用户专家版 VIP 是否有效 (vipExpertExpireDate > 当前时间)
     */
    public static boolean isExpertVip() {
        return isExpertVip(getCurrentUserInfo());
    }

    /**
     * 检查专家版 VIP 是否有效 (vipExpertExpireDate > 当前时间) - 静态方法
     *
     * @param userInfo 用户信息
     * @return 专家版VIP是否在有效期内
     */
    public static boolean isExpertVip(@Nullable UserInfo userInfo) {
        return userInfo != null && isUnexpired(userInfo.getVipExpertExpireDate());
    }

    /**
     * 检查专业版 VIP 是否有效 (vipProExpireDate > 当前时间) - 静态方法
     */
    public static boolean isProVip(@Nullable UserInfo userInfo) {
        return userInfo != null && isUnexpired(userInfo.getVipProExpireDate());
    }
    
    /**
     * 检查当前账户的净值守护特权是否开启
     */
    public static boolean isEquityGuardAllowed() {
        // This entry point and the one-argument overload below both delegate to
        // isEquityGuardAllowed2, which supplies the current user.
        return isEquityGuardAllowed2(getCurrentAccount());
    }

    public static boolean isEquityGuardAllowed(@Nullable TCAccount account) {
        return isEquityGuardAllowed2(account);
    }

    /**
     * 检查净值守护特权是否开启
     */
    public static boolean isEquityGuardAllowed2(@Nullable TCAccount account) {
        // 实时检查 UserInfo.equityGuardExpireDate
        return isEquityGuardAllowed(getCurrentUserInfo(), account);
    }
    
    /**
     * 检查净值守护特权是否开启 (静态方法，避免访问线上登录账户的全局变量)
     * 检查 UserInfo.equityGuardExpireDate > 当前时间
     * 
     * @param userInfo 用户信息
     * @return 净值守护特权是否有效
     */
    public static boolean isEquityGuardAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        // Needs merged level 102 or an unexpired equity guard date: a basic-only user with a
        // non-VIP account and a past date gets false, while the same user with a future date, or
        // with a VIP account, gets true.
        return getEffectiveVipLevel(userInfo, account) >= 102 ||
                isUnexpired(getExpireDate(userInfo, ExpireField.EQUITY_GUARD));
    }
    
    /**
     * 检查量化策略特权是否开启
     * 检查 UserInfo 中的量化策略权限
     */
    public static boolean isStrategyAllowed() {
        return isStrategyAllowed(getCurrentUserInfo(), getCurrentAccount());
    }
    
    /**
     * 检查量化策略特权是否开启 (静态方法，避免访问线上登录账户的全局变量)
     * 检查 UserInfo.tradingStrategyExpireDate > 当前时间
     *
     * @param userInfo 用户信息
     * @return 量化策略特权是否有效
     */
    public static boolean isStrategyAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        // The threshold is 101, so any tier, an active package or a VIP account enables
        // strategies; otherwise the strategy expiry decides.
        return getEffectiveVipLevel(userInfo, account) >= 101 ||
                isUnexpired(getExpireDate(userInfo, ExpireField.STRATEGY));
    }
    
    /**
     * 检查当前账户的交易播报特权是否开启
     */
    public static boolean isTradeNotifyAllowed() {
        return isTradeNotifyAllowed2(getCurrentAccount());
    }

    /**
     * 检查交易播报特权是否开启
     * vip 或 userInfo.transactionNotificationExpireDate (交易播报到期) > current date
     */
    public static boolean isTradeNotifyAllowed2(@Nullable TCAccount account) {
        return isTradeNotifyAllowed(getCurrentUserInfo(), account);
    }
    public static boolean isTradeNotifyAllowed(@Nullable TCAccount account) {
        return isTradeNotifyAllowed2(account);
    }
    
    /**
     * 检查交易播报特权是否开启 (静态方法，避免访问线上登录账户的全局变量)
     * 检查 UserInfo.transactionNotificationExpireDate > 当前时间
     * 
     * @param userInfo 用户信息
     * @return 交易播报特权是否有效
     */
    public static boolean isTradeNotifyAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        // Threshold 101: a VIP account alone is enough, and a user with no tier still passes while
        // the notification expiry is in the future.
        return getEffectiveVipLevel(userInfo, account) >= 101 || 
                isUnexpired(getExpireDate(userInfo, ExpireField.TRADE_NOTIFY));
    }
    
    /**
     * 检查移动止损特权是否开放权限
     * vip 或 userInfo.trailingStopExpireDate (移动止损到期) > current date
     */
    public static boolean isTrailingStopAllowed() {
        return isTrailingStopAllowed(getCurrentUserInfo(), getCurrentAccount());
    }
    
    /**
     * 检查移动止损特权是否开放权限 (静态方法，避免访问线上登录账户的全局变量)
     * 检查 UserInfo.trailingStopExpireDate > 当前时间
     * 
     * @param userInfo 用户信息
     * @return 移动止损特权是否有效
     */
    public static boolean isTrailingStopAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        // Threshold 102, so the basic tier alone is not enough: user 101 needs a VIP account or an
        // unexpired trailing stop date.
        return getEffectiveVipLevel(userInfo, account) >= 102 || 
                isUnexpired(getExpireDate(userInfo, ExpireField.TRAILING_STOP));
    }

    /**
     * 检查账户分析特权是否开启（VIP 等级 >= 102）
     */
    public static boolean isAccountAnalysisAllowed() {
        // Account analysis and trade diagnosis have no per-feature expiry and depend only on the
        // merged level.
        return isAccountAnalysisAllowed(getCurrentAccount());
    }

    public static boolean isAccountAnalysisAllowed(@Nullable TCAccount account) {
        return isAccountAnalysisAllowed(getCurrentUserInfo(), account);
    }

    public static boolean isAccountAnalysisAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        // A user with only an active package ranks 102 and passes; a basic-only user passes only
        // with a VIP account.
        return getEffectiveVipLevel(userInfo, account) >= 102;
    }

    /**
     * 检查交易诊断特权是否开放权限（VIP 等级 >= 102）
     */
    public static boolean isTradeDiagnosisAllowed() {
        return isTradeDiagnosisAllowed(getCurrentAccount());
    }

    public static boolean isTradeDiagnosisAllowed(@Nullable TCAccount account) {
        return isTradeDiagnosisAllowed(getCurrentUserInfo(), account);
    }
    
    public static boolean isTradeDiagnosisAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        return getEffectiveVipLevel(userInfo, account) >= 102;
    }

    /**
     * 检查一键带走特权是否开放权限
     * 模拟账户、MT5 账户、VIP 账户、用户 VIP 或 userInfo.multipleCloseExpireDate (一键带走到期) > current date
     */
    public static boolean isMultipleCloseAllowed(@Nullable TCAccount account) {
        // A null account here skips the demo, MT5 and VIP-account shortcuts entirely, leaving only
        // the user's tiers and expiry.
        return isMultipleCloseAllowed(getCurrentUserInfo(), account);
    }

    public static boolean isMultipleCloseAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        //模拟环境默认可以使用。
        if (account != null && account.tc_isDemoAccount()) {
            return true;
        }
        // 检查账户类型：如果是MT5账户，直接返回true
        if (account != null && account.tc_accountType() == TCAccount.AccountType.MT5) {
            return true;
        }

        // Demo and MT5 accounts pass before the user is looked at, so they pass even with a null
        // user; a VIP account, with pocket-quote accounts excluded, passes next.
        if (isAccountVip(account)) {
            return true;
        }
        // The account case is already settled above, so the user's own level is enough here; any
        // tier (101 or higher) or an unexpired multiple-close date passes.
        return getVipLevel(userInfo) >= 101 || 
                isUnexpired(getExpireDate(userInfo, ExpireField.MULTIPLE_CLOSE));
    }
    
    /**
     * 检查AI网格特权是否开放权限
     * vip 或 userInfo.zenleDorExpireDate (AI网格到期) > current date
     */
    public static boolean isZenleDorAllowed(@Nullable TCAccount account) {
        return isZenleDorAllowed(getCurrentUserInfo(), account);
    }

    public static boolean isZenleDorAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        return getEffectiveVipLevel(userInfo, account) >= 101 ||
                isUnexpired(getExpireDate(userInfo, ExpireField.AI_GRID));
    }

    /**
     * 检查指标预警特权是否开放权限
     * vip 或 userInfo.indicatorAlertExpireDate (指标预警到期) > current date
     */
    public static boolean isIndicatorAlertAllowed(@Nullable TCAccount account) {
        // A null account means only the current user's tiers and indicator alert expiry decide.
        return isIndicatorAlertAllowed(getCurrentUserInfo(), account);
    }
    
    /**
     * 检查指标预警特权是否开放权限 (静态方法，避免访问线上登录账户的全局变量)
     * 检查 UserInfo.indicatorAlertExpireDate > 当前时间
     * 
     * @param userInfo 用户信息
     * @return 指标预警特权是否有效
     */
    public static boolean isIndicatorAlertAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        return getEffectiveVipLevel(userInfo, account) >= 101 || 
                isUnexpired(getExpireDate(userInfo, ExpireField.INDICATOR_ALERT));
    }
    
    /**
     * 检查二档图特权是否开启
     * vip 或 userInfo.level2KLineExpireDate (二档图到期) > current date
     */
    public static boolean isLevel2KLineAllowed() {
        // Reads both the current user and the current account, so isServiceEnabled cannot steer
        // this check with its account argument.
        return isLevel2KLineAllowed(getCurrentUserInfo(), getCurrentAccount());
    }
    
    /**
     * 检查二档图特权是否开启 (静态方法，避免访问线上登录账户的全局变量)
     * 检查 UserInfo.level2KLineExpireDate > 当前时间
     * 
     * @param userInfo 用户信息
     * @return 二档图特权是否有效
     */
    public static boolean isLevel2KLineAllowed(@Nullable UserInfo userInfo, @Nullable TCAccount account) {
        return getEffectiveVipLevel(userInfo, account) >= 102 || 
                isUnexpired(getExpireDate(userInfo, ExpireField.LEVEL2));
    }
    
    /**
     * 根据特权字段枚举获取对应的过期时间
     */
    private static long getExpireDate(@Nullable UserInfo userInfo, @NonNull ExpireField field) {
        // Returning 0 for a null user makes every per-feature fallback false, since 0 is never
        // later than the current time.
        if (userInfo == null) return 0;
        switch (field) {
            case STRATEGY:
                return userInfo.getTradingStrategyExpireDate();
            case LEVEL2:
                return userInfo.getLevel2KLineExpireDate();
            case TRADE_NOTIFY:
                return userInfo.getTransactionNotificationExpireDate();
            case TRAILING_STOP:
                return userInfo.getTrailingStopExpireDate();
            case EQUITY_GUARD:
                return userInfo.getEquityGuardExpireDate();
            case INDICATOR_ALERT:
                return userInfo.getIndicatorAlertExpireDate();
            case MULTIPLE_CLOSE:
                return userInfo.getMultipleCloseExpireDate();
            case AI_GRID:
                return userInfo.getZenleDorExpireDate();
            default:
                return 0;
        }
    }
    
    /**
     * 检查特权是否有效
     *
     * @param serviceType      特权类型
     * @param tcAccount        账户对象
     * @return 验证结果 (true 表示通过)
     */
    public static boolean isServiceEnabled(int serviceType, @Nullable TCAccount tcAccount) {
        // An unknown numeric type maps to null and is rejected, so callers get false rather than
        // an exception.
        ApiDic.SERVICE_TYPE apiType = ApiDic.SERVICE_TYPE.getEnumByValue(serviceType);
        if(apiType == null) return false;
        
        // STRATEGY, LEVEL_2_K_LINE, TAIL_SL, VIP and VIP_EXPERT call checks that take no account
        // argument, so tcAccount has no effect on them, and the first three use the current
        // account instead; the other cases pass tcAccount on, where null leaves the account out.
        switch (apiType) {
            case STRATEGY: //投资策略
                return isStrategyAllowed();
            case LEVEL_2_K_LINE://二档图k线
                return isLevel2KLineAllowed();
            case NOTICE_TRADE: //交易信号推送
                return isTradeNotifyAllowed(tcAccount);
            case TAIL_SL: //移动止损
                return isTrailingStopAllowed();
            case CLOUND_NV: //净值守护
                return isEquityGuardAllowed2(tcAccount);
            case ALERT_INDICATOR: //交易指标预警
                return isIndicatorAlertAllowed(tcAccount);
            case MULTIPLE_CLOSE:
                // Only this case replaces a null tcAccount with the current account, so the demo,
                // MT5 and VIP-account shortcuts still apply when the caller passes null.
                return isMultipleCloseAllowed(tcAccount == null ? getCurrentAccount() : tcAccount); //一鍵带走
            case AI_GRID:
                return isZenleDorAllowed(tcAccount); //AI网格
                //以下vip线专享特权
            case VIP:
                // VIP reflects the package date alone and VIP_EXPERT the expert date alone;
                // VIP_BASIC and VIP_PRO use the merged level, so a VIP account satisfies them but
                // not VIP_EXPERT.
                return isVipPackageActive(); //VIP套餐
            case VIP_BASIC:
                return isBasicVipLevel(tcAccount); //基础版
            case VIP_PRO:
                return isProVipLevel(tcAccount); //专业版
            case VIP_EXPERT:
                return isExpertVip(); //专家版
        }
        return false;
    }
    
    // endregion
    
    // region ==================== 标志位和称号获取 ====================
    
    /**
     * 获取 VIP 状态标志位组
     * 
     * @return VIP状态标志 Map，包含 isVip0, isVip102, isVip103, isAccountVip, hasPrivilege, hasEquityGuardUser
     */
    public static Map getVipFlags() {
        // Values are Booleans under fixed string keys; isVip102 looks only at the pro date, so an
        // active package sets isVip0 but leaves isVip102 false.
        UserInfo userInfo = getCurrentUserInfo();
        TCAccount tcAccount = getCurrentAccount();
        
        Map vipFlags = new HashMap();
        
        boolean currentUserVip0Effective = isVipPackageActive(userInfo);
        vipFlags.put("isVip0", currentUserVip0Effective);

        // 检查vip102标志
        boolean currentUserVip102Effective = isProVip(userInfo);
        vipFlags.put("isVip102", currentUserVip102Effective);
        
        // 判断用户vip103是否有效
        boolean currentUserVip103Effective = isExpertVip(userInfo);
        vipFlags.put("isVip103", currentUserVip103Effective);
        
        boolean currentAccountVipEffective = isAccountVip(tcAccount);
        vipFlags.put("isAccountVip", currentAccountVipEffective);
        
        // 判断用户是否有特权（基于当前账户的净值守护特权）
        vipFlags.put("hasPrivilege", isEquityGuardAllowed());
        
        // 检查是否有净值守护特权
        vipFlags.put("hasEquityGuardUser", isEquityGuardAllowed2(null));
        
        // hasPrivilege counts the current account's VIP status, while hasEquityGuardUser passes a
        // null account; the two differ only when the current account is VIP, the user's own level
        // is below 102 and the equity guard date has passed.
        return vipFlags;
    }
    
    /**
     * 获取 VIP 状态与特权标志位组
     * 
     * @return VIP状态标志 Map，包含 VIP 层级标志、特权检测标志和 isVipCacheVerified
     */
    public static Map getVipStatusFlags() {
        // User and account are read once for the tier flags; the feature flags below read the
        // current user again through their own overloads.
        UserInfo userInfo = getCurrentUserInfo();
        TCAccount tcAccount = getCurrentAccount();
        
        // 预计算基础状态，避免重复计算
        boolean isVip0 = isVipPackageActive(userInfo);
        boolean isAccountVip = isAccountVip(tcAccount);
        
        Map vipFlags = new HashMap();
        
        // VIP层级标志
        vipFlags.put("isVip0", isVip0);
        
        // VIP层级标志
        vipFlags.put("isBasicVip", isBasicVip(userInfo));
        vipFlags.put("isProVip", isProVip(userInfo));
        vipFlags.put("isExpertVip", isExpertVip(userInfo));
        vipFlags.put("isAccountVip", isAccountVip);
        // isVip is package or account VIP only, so a user with just a pro, expert or basic date
        // gets false here while the matching tier flag is true.
        vipFlags.put("isVip", isVip0 || isAccountVip);
        
        // 特权检测标志
        vipFlags.put("hasZenleDorUser", isZenleDorAllowed(null));
        // Every has*User flag passes a null account, so a VIP trading account never raises them;
        // they reflect the current user's tiers and feature expiries only.
        vipFlags.put("hasIndicatorAlertUser", isIndicatorAlertAllowed(null));
        vipFlags.put("hasTradeNotifyUser", isTradeNotifyAllowed(null));
        vipFlags.put("hasAccountAnalysisUser", isAccountAnalysisAllowed(null));
        vipFlags.put("hasTradeDiagnosisUser", isTradeDiagnosisAllowed(null));
        vipFlags.put("hasEquityGuardUser", isEquityGuardAllowed2(null));
        
        // 添加缓存的VIP信息有效性状态
        vipFlags.put("isVipCacheVerified", UserProfileManager.getInstance().hasEntitlements());

        return vipFlags;
    }

    /**
     * 获取 VIP 有效性标志位 (用于列表展示)
     *
     * @return 包含 3 个 Boolean 的 Map
     */
    public static Map getVipValidityFlags() {
        // 获取VIP等级，判断是否有对应的VIP特权
        int vipLevel = getVipLevel(getCurrentUserInfo());
        
        // Uses the user-only level, so a VIP account does not count: a user with only an active
        // package ranks 102, giving BasicValid and ProValid true and ExpertValid false, and a user
        // with no tier gets all three false.
        Map vipValidity = new HashMap();
        vipValidity.put("BasicValid", vipLevel >= 101);
        vipValidity.put("ProValid", vipLevel >= 102);
        vipValidity.put("ExpertValid", vipLevel >= 103);
        return vipValidity;
    }
    
    /**
     * 获取 VIP 状态称号信息和到期日字符串
     *
     * @return 包含称号信息和到期日 Map，包含 currentVipState, vipExpireDate
     */
    public static Map getVipStatusInfo(String expireDate) {
        // The expireDate argument is used only when the account VIP branch is chosen; every other
        // branch formats a timestamp taken from the user.
        UserInfo userInfo = getCurrentUserInfo();
        TCAccount tcAccount = getCurrentAccount();
        SimpleDateFormat formatter = createDateFormat();
        return buildVipStatusMap(userInfo, tcAccount, expireDate, formatter);
    }
    
    /**
     * 构建 VIP 状态 Map (提取公共逻辑)
     *
     * @param userInfo 用户信息
     * @param tcAccount 交易账户
     * @param expireDate 过期日期字符串
     * @param formatter 日期格式化器
     * @return VIP 状态 Map
     */
    @NonNull
    public static Map buildVipStatusMap(@Nullable UserInfo userInfo,
                                         @Nullable TCAccount tcAccount,
                                         String expireDate,
                                         SimpleDateFormat formatter) {
        Map vipInfo = new HashMap();
        // A null user yields an empty map even when the account is VIP, so callers must handle
        // both keys being absent.
        if (userInfo == null) return vipInfo;

        // 判断 VIP 状态并设置称号和到期日（优先级：103专家版 > 102专业版 > vip套餐 > 交易账户VIP > 101基础版）
        if (isExpertVip(userInfo)) {
            // Vip103专家版
            vipInfo.put("currentVipState", 103);
            // With createDateFormat the date is written as yyyy.MM.dd in the formatter's time
            // zone, which for a new SimpleDateFormat is the device default.
            vipInfo.put("vipExpireDate", formatter.format(new Date(userInfo.getVipExpertExpireDate())));
        } else if (isProVip(userInfo)) {
            // Vip102专业版
            vipInfo.put("currentVipState", 102);
            vipInfo.put("vipExpireDate", formatter.format(new Date(userInfo.getVipProExpireDate())));
        } else if (isVipPackageActive(userInfo)) {
            // VIP套餐（也视为102专业VIP，显示专业版称号）
            vipInfo.put("currentVipState", 102);
            vipInfo.put("vipExpireDate", formatter.format(new Date(userInfo.getVipPackageExpiredDate())));
        } else if (isAccountVip(tcAccount)) {
            // 交易账户VIP（也视为102专业VIP，显示专业版称号，但到期日用传入的字符串）
            vipInfo.put("currentVipState", 102);
            // The caller's string is stored as given, without parsing or reformatting, so its
            // format can differ from the other branches.
            vipInfo.put("vipExpireDate", expireDate);
        } else if (isBasicVip(userInfo)) {
            // Vip101基础版
            vipInfo.put("currentVipState", 101);
            vipInfo.put("vipExpireDate", formatter.format(new Date(userInfo.getVipBasicExpireDate())));
        }
        return vipInfo;
    }
    // endregion
}
