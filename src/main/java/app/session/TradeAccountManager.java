/*
 * Holds the trade accounts for the signed-in user. These are built from the profile's MT list,
 * kept beside a fixed list of preset demo accounts, and one of them is marked as the current
 * account. reload rebuilds both lists and then restores the current account from the unique id
 * that saveRecentAccount writes to shared preferences. Lookups by id and server name search the
 * user's accounts first and the presets second. setCurrentAccount, switchAccount and getBroker all
 * work on the same shared account objects, so changes made through one caller are seen by the
 * others.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.bean.MT4Account;
import watt.app.android.bean.MT5Account;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.broker.bean.Broker;
import watt.framework.ui.utils.SPUtils;

/**
 * 交易账户管理类
 */

public class TradeAccountManager {
    /**
     * Single shared instance, built lazily by getInstance; building it runs reload, so the lists
     * and current account are filled before first use.
     */
    private static TradeAccountManager instance;

    //交易账户
    private final List<TCAccount> accounts = new ArrayList<>();

    //默认演示账户
    private final List<TCAccount> presetAccounts = new ArrayList<>();

    /***
     * 当前使用账户 切换账户与选中的账户 不是明确意思的同一个 实际使用需要注意
     */
    private TCAccount currentAccount;

    /**
     * Private so that getInstance is the only way in; reload here means a new instance already has
     * a current account.
     */
    private TradeAccountManager() {
        reload();
    }

    /**
     * Checks only the user's accounts, not the presets, and uses the accounts' own
     * tc_isSameAccount test rather than equals.
     */
    private boolean containsAccount(TCAccount accountNew) {
        for (TCAccount account : accounts) {
            if (account.tc_isSameAccount(accountNew)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The first call pays for a full reload, which reads the user profile and shared preferences.
     */
    public static TradeAccountManager getInstance() {
        if (instance == null) {
            instance = new TradeAccountManager();
        }

        return instance;
    }

    /**
     * 恢复账户
     */
    private void restoreRecentAccount() {
        // Reads the unique id stored by saveRecentAccount; a null result, meaning nothing was
        // saved yet, skips the search.
        String recentAccountUniqueId = SPUtils.getInstance("SP_ME").getString("RECENT_LOGIN_TRADE_ACCOUNT");
        if (recentAccountUniqueId != null) {
            List<TCAccount> tempAccounts = new ArrayList<>();
            tempAccounts.addAll(accounts);
            tempAccounts.addAll(presetAccounts);
            for (TCAccount account : tempAccounts) {
                // User accounts come before presets in tempAccounts, so if a user account and a
                // preset share an id, the user account wins; the case of the id is ignored.
                if (account.tc_accountUniqueId().equalsIgnoreCase(recentAccountUniqueId)) {
                    currentAccount = account;
                    break;
                }
            }
        }

        // When nothing matches, an existing current account is kept as it is; only a null one
        // falls back to the first preset. reload always adds a preset before this runs, so get(0)
        // has an element.
        if (currentAccount == null) {
            currentAccount = presetAccounts.get(0);
        }
    }

    /***
     * 保存账户
     */
    private void saveRecentAccount() {
        // currentAccount must be non-null here; the key matches the one read in
        // restoreRecentAccount.
        SPUtils.getInstance("SP_ME").put("RECENT_LOGIN_TRADE_ACCOUNT", currentAccount.tc_accountUniqueId());
    }

    /***
     * 选择默认的账户
     */
    public void selectDefaultAccount() {
        // Relies on presetAccounts being non-empty, which reload guarantees; it goes through
        // setCurrentAccount, so the choice is also persisted.
        setCurrentAccount(presetAccounts.get(0));
    }

    /**
     * 添加账户到管理者：添加走重复验证 确保安全 避免异常影响
     *
     * @param account 账户
     */
    public void addAccount(final TCAccount account) {
        //不允许添加PocketQuote账户
        if (account.tc_isPocketQuoteAccount()) {
            return;
        }

        // Duplicate adds are ignored, so calling this again for an account already held leaves the
        // list unchanged.
        if (!containsAccount(account)) {
            accounts.add(account);
        }
    }

    /**
     * 创建账户
     *
     * @param accountData 账户信息数据源
     * @return 账户对象
     */
    public TCAccount createAccount(MT4Info accountData) {
        TCAccount account;
        // Only type 1 yields an MT4Account; every other value, including 2 or an unknown 3, yields
        // an MT5Account. reload, by contrast, skips types other than 1 and 2.
        switch (accountData.getMtType()) {
            case 1: {
                account = new MT4Account(accountData);
                break;
            }
            default: {
                account = new MT5Account(accountData);
                break;
            }
        }

        return account;
    }

    /**
     * 查找账户
     *
     * @param accountId   账号ID
     * @param serverName  服务器名称
     * @return 账户对象
     */
    public TCAccount findAccount(long accountId, String serverName) {
        // Searches a copy of both lists, user accounts first. The id must match exactly and the
        // server name ignores case, so (88888, "pocket-hq v1.0") finds the preset when no user
        // account matches first.
        List<TCAccount> tempAccounts = new ArrayList<>();
        tempAccounts.addAll(accounts);
        tempAccounts.addAll(presetAccounts);

        for (TCAccount account : tempAccounts) {
            if (account.tc_accountId() == accountId && account.tc_accountServerName().equalsIgnoreCase(serverName)) {
                return account;
            }
        }

        return null;
    }

    /**
     * 获取当前账户
     *
     * @return 账户对象
     */
    public TCAccount getCurrentAccount() {
        return currentAccount;
    }

    public Broker getBroker() {
        // With no current account there is nothing to resolve; when one exists, the broker stored
        // on the account is used before falling back to a registry lookup by broker code.
        if (currentAccount == null) {
            return null;
        }

        Broker broker = currentAccount.tc_accountBroker();
        if (broker == null) {
            broker = BrokerRegistry.getInstance().getBrokerByCode(currentAccount.tc_accountBrokerCode());
        }

        return broker;
    }

    /**
     * 获取预设账户
     *
     * @return 预设账户列表
     */
    public List<TCAccount> getPresetAccounts() {
        // Returns the live list, not a copy, so callers that change it change the manager's state.
        return presetAccounts;
    }

    /**
     * 获取账户
     *
     * @return 账户列表
     */
    public List<TCAccount> getAccounts() {
        // Also the live list; addAccount and removeAccount change what callers already hold.
        return accounts;
    }

    public Broker findBroker(String serverName, int mtType) {
        // The MT4 server cache is tried first; the MT5 cache is consulted only when the MT4 cache
        // has no broker for the server.
        Broker broker = ServerInfoCache
                .getInstance()
                .getBrokerByServer(serverName);
        if (broker == null) {
            broker = ServerInfoMt5Cache
                    .getInstance()
                    .getBrokerByServer(serverName);
        }

        return broker;
    }
    /**
     * 判断交易用户中是否有真实账户
     *
     * @return true：有，false：无
     */
    public boolean hasRealAccount() {
        // Presets are not checked; an empty account list gives false.
        for (TCAccount tcAccount : getAccounts()) {
            if (!tcAccount.tc_isDemoAccount()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 重新加载 可以不调用 初始化会自动加载
     */
    public void reload() {
        // Both lists are cleared first, so repeated reloads never duplicate entries;
        // currentAccount is not cleared and is resolved again at the end.
        accounts.clear();
        presetAccounts.clear();

        List<MT4Info> mt4List2 = UserProfileManager.getInstance().getMt4List();
        for (MT4Info accountData : mt4List2) {
            TCAccount account = null;
            //添加MT4账户
            if (accountData.getMtType() == 1) {
                account = new MT4Account(accountData);

                //添加MT5账户
            } else if (accountData.getMtType() == 2) {
                account = new MT5Account(accountData);
            }

            if (account != null) {
                accounts.add(account);
            }
        }

        //默认账户
        {
            //MT4演示账户
            MT4Account demoMT4Account = new MT4Account();
            // The only preset is one MT4 demo account with a fixed login id, password and server,
            // so presetAccounts holds exactly one entry after every reload.
            demoMT4Account.setMt4Id(88888L);//登陆id
            demoMT4Account.setPassword("DEMO_ACCOUNT_PASSWORD");//登陆密码
            demoMT4Account.setServerName("POCKET-HQ V1.0");//登陆服务器名称
            presetAccounts.add(demoMT4Account);
        }

        // Must run after both lists are rebuilt, because it searches them for the saved id.
        restoreRecentAccount();
    }

    /**
     * 判断是否是当前账号
     *
     * @param serverName 服务器名称
     * @param accountId  账号ID
     * @return true：是，false：否
     */
    public boolean isCurrentAccount(String serverName, long accountId) {
        // Needs a non-null current account; unlike findAccount, the server name comparison here is
        // case-sensitive.
        return (accountId == currentAccount.tc_accountId() && serverName.equals(currentAccount.tc_accountServerName()));
    }

    public boolean isCurrentAccount(TCAccount account) {
        // Also needs a non-null current account and uses its tc_isSameAccount test.
        return currentAccount.tc_isSameAccount(account);
    }

    /**
     * 判断是否是演示账户
     *
     * @return true：是，false：否
     */
    public boolean isDemoAccount(TCAccount account) {
        return account.tc_isDemoAccount();
    }

    public boolean isPresetAccount(String serverName, long accountId) {
        for (TCAccount account : presetAccounts) {
            // The server name ignores case and the id must match exactly; only the presets are
            // searched.
            if (account.tc_accountServerName().equalsIgnoreCase(serverName) && account.tc_accountId() == accountId) {
                return true;
            }
        }

        return false;
    }

    public boolean isPresetAccount(TCAccount account) {
        return isPresetAccount(account.tc_accountServerName(), account.tc_accountId());
    }

    /**
     * A broker whose accounts the lists shown to Flutter leave out: the pocket demo broker, whose
     * accounts are the app's own quote accounts.
     */
    public boolean isHiddenBroker(String brokerCode) {
        // Gives false when the code is unknown to the registry.
        Broker broker = BrokerRegistry.getInstance().getBrokerByCode(brokerCode);
        return broker != null && broker.isPocketDemo();
    }

    /**
     * 是否是登录账号
     *
     * @return true: 已登录,  false：未登录
     */
    public boolean isLoggedIn() {
        return UserProfileManager.getInstance().hasCredentials();
    }

    public boolean isPocketDemo(String accountType) {
        // Exact, case-sensitive match; a null type gives false.
        return "POCKET_DEMO".equals(accountType);
    }

    public boolean isSameAccount(TCAccount account2, TCAccount account3) {
        // Compares only id and case-sensitive server name, not object identity or other fields.
        return (account2.tc_accountId() == account3.tc_accountId() && account2.tc_accountServerName().equals(account3.tc_accountServerName()));
    }

    /**
     * 校验MT4账号资格
     *
     * @param account MT4账号
     * @return true:账号是vip，  false：否则
     */
    public boolean hasPrivilege(TCAccount account) {
        return PrivilegeUtils.isVipAccount(account);
    }

    public void removeAccount(TCAccount account) {
        // Goes by List.remove(Object), so it depends on the account's equals; the current account
        // is left as is even when it is the one removed.
        accounts.remove(account);
    }

    //改变账号开关状态
    public TCAccount switchAccount(String serverName, long accountId, boolean enable) {
        // Because findAccount also searches presets, a preset can be switched too; when nothing is
        // found, null is returned and no state or profile setting changes.
        TCAccount account = findAccount(accountId, serverName);
        if (account == null) {
            return null;
        }

        // The mt type decides the cast: type 1 is treated as MT4Account and anything else as
        // MT5Account, and the trade flag is set on the shared instance from the lists.
        if (account.tc_accountMtType() == 1) {
            account = ((MT4Account) account);
            ((MT4Account) account).setEnableTrade(enable);
        } else {
            account = ((MT5Account) account);
            ((MT5Account) account).setEnableTrade(enable);
        }

        //更改选中账号的状态
        if (isCurrentAccount(account)) {
            // When the switched account counts as the current one, currentAccount is pointed at
            // the list instance just changed, so it carries the new flag even if it was a separate
            // object.
            currentAccount = account;
        }

        //更新本地user中的设置
        UserProfileManager.getInstance().setMt4TradeEnabled(serverName, accountId, enable);

        // Returned only after the profile setting is updated, so the caller sees the same flag
        // that was persisted.
        return account;
    }

    /**
     * 设置当前账户
     *
     * @param account 账户对象
     */
    public void setCurrentAccount(TCAccount account) {
        //自动添加当前账户
        this.currentAccount = account;

        // Order matters: the account is made current and its id persisted before addAccount runs.
        // A PocketQuote account is refused by addAccount, so it can be current without being in
        // accounts.
        saveRecentAccount();

        addAccount(account);
    }
}
