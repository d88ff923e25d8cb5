package watt.app.android.activities.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.Dic;

/**
 * The cloud-follow accounts last listed on the copy-trading screen, by fuid. Its lists hand them
 * in; the account screens they open read them back by the fuid in their extras.
 */
public final class FollowAccountStore {
    public static final FollowAccountStore instance = new FollowAccountStore();

    private final Map<Integer, BaseCloudFollowAccount> accounts = new ConcurrentHashMap<>();

    private FollowAccountStore() {
    }

    /** Keeps each listed account under its fuid, replacing the one kept before. */
    public void setAccounts(List<BaseCloudFollowAccount> list) {
        for (BaseCloudFollowAccount a : list) {
            accounts.put(a.getFuid(), a);
        }
    }

    /** The account listed under fuid, or null. */
    public BaseCloudFollowAccount getAccount(int fuid) {
        return accounts.get(fuid);
    }

    /** A trader account signs in with its investor password, a follower account with its trade password. */
    public boolean isInvestorAccount(int fuid) {
        BaseCloudFollowAccount a = accounts.get(fuid);
        return a != null && a.getFutype() == Dic.FU_TYPE.TRADER.getValue();
    }
}
