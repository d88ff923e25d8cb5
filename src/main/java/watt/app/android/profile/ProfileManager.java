package watt.app.android.profile;

import java.util.List;

import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.broker.bean.Broker;

/**
 * The signed-in user, the MT accounts linked to it and the brokers, as the older screens read them
 * (UserProfileManager and BrokerRegistry hold them). The user id and token are the userKey and
 * userSecret pair of a signed request.
 */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();

    public static ProfileManager getInstance() {
        return instance;
    }

    public String getUserKey() {
        return UserProfileManager.getInstance().getUserKey();
    }

    public String getUserId() {
        return getUserKey();
    }

    public String getToken() {
        return UserProfileManager.getInstance().getUserSecret();
    }

    public UserInfo getUserInfo() {
        return UserProfileManager.getInstance().getCurrentUser();
    }

    public List<MT4Info> getMt4InfoList() {
        return UserProfileManager.getInstance().getMt4List();
    }

    public List<Broker> getBrokers() {
        return BrokerRegistry.getInstance().getSortedBrokers();
    }
}
