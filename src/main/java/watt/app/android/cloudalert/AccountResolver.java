/*
 * Fills in the parameters of account-scoped requests. Each resolve method returns the caller's
 * value when it is usable and otherwise falls back to the current trading account or the signed-in
 * user profile. The static $default variants take a bit mask, and when its lowest bit is set they
 * drop the passed value so the fallback applies. The methods read those shared singletons at call
 * time, so the results follow whichever account or user is current at that moment.
 */
package watt.app.android.cloudalert;

import app.session.TradeAccountManager;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.account.bean.UserInfo;

public final class AccountResolver {
    /**
     * Single shared instance; the class holds no state of its own.
     */
    public static final AccountResolver INSTANCE = new AccountResolver();

    private AccountResolver() {}

    /**
     * A set bit 0 in mask means no id was supplied: mask 1 with id 42 still resolves from the
     * current account.
     */
    public static final long resolveAccountId$default(AccountResolver resolver, Long accountId, int mask, Object object) {
        if ((mask & 0x1) != 0)
            accountId = null;
        return resolver.resolveAccountId(accountId);
    }

    public static final int resolveMtType$default(AccountResolver resolver, Integer mtType, int mask, Object object) {
        if ((mask & 0x1) != 0)
            mtType = null;
        return resolver.resolveMtType(mtType);
    }

    public static final String resolveServerName$default(AccountResolver resolver, String serverName, int mask, Object object) {
        if ((mask & 0x1) != 0)
            serverName = null;
        return resolver.resolveServerName(serverName);
    }

    public static final String resolveProfileName$default(AccountResolver resolver, String profile, int mask, Object object) {
        if ((mask & 0x1) != 0)
            profile = null;
        return resolver.resolveProfileName(profile);
    }

    /**
     * Only a positive id counts as given. Null, 0 and -5 all fall back to the current account, and
     * with no current account the result is 0.
     */
    public final long resolveAccountId(Long accountId) {
        if (accountId != null && accountId.longValue() > 0L)
            return accountId.longValue();
        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        return (currentAccount != null) ? currentAccount.tc_accountId() : 0L;
    }

    public final int resolveMtType(Integer mtType) {
        if (mtType != null && mtType.intValue() > 0)
            return mtType.intValue();
        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        // With no current account the type defaults to 1, not 0 as the account id does.
        return (currentAccount != null) ? currentAccount.tc_accountMtType() : 1;
    }

    public final String resolveServerName(String serverName) {
        // An empty name counts as absent, the same as null.
        if (serverName != null && serverName.length() != 0)
            return serverName;
        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        String accountServerName;
        if (currentAccount != null) {
            accountServerName = currentAccount.tc_accountServerName();
        } else {
            accountServerName = null;
        }
        // Returns an empty string rather than null when the account has no server name or there is
        // no account.
        return (accountServerName != null) ? accountServerName : "";
    }

    /**
     * An empty token counts as absent; the signed-in user's token then applies. The result is
     * never null.
     */
    public final String resolveToken(String token) {
        if (token != null && token.length() != 0)
            return token;
        String authToken = UserProfileManager.getInstance().getAuthToken();
        return (authToken != null) ? authToken : "";
    }

    public final String resolveProfileName(String profile) {
        // Falls back to the signed-in user's nickname; with no user or no nickname the result is
        // empty.
        if (profile != null && profile.length() > 0)
            return profile;
        UserInfo user = UserProfileManager.getInstance().getCurrentUser();
        String profileName = (user != null) ? user.getNickName() : null;
        return (profileName != null) ? profileName : "";
    }
}
