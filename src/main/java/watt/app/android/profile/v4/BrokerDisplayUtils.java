/*
 * Resolves the icon URL and display name shown for a broker from a company string and a server
 * string. Both methods use the same order: first the POCKET_DEMO broker from BrokerRegistry, then
 * ServerInfoCache, then ServerInfoMt5Cache, which is asked only when the MT4 cache gives a blank
 * result.
 */
package watt.app.android.profile.v4;

import org.apache.commons.lang3.StringUtils;

public class BrokerDisplayUtils {
    /**
     * 获取经纪商图标
     */
    public static String getIconUrl(String company, String server) {
        String logo = "";
        // && binds tighter than ||, so either exact string selects POCKET_DEMO. An unregistered
        // POCKET_DEMO yields "", which lets the cache lookups below still run.
        if (StringUtils.isNotBlank(company) && "POCKET-HQ V1.0".equals(company)
                || StringUtils.isNotBlank(server) && server.equals("POCKET_DEMO"))
            logo = BrokerRegistry.getInstance().getBrokerIcon("POCKET_DEMO");
        // With only a server given, the server string is passed to getDefaultServerName, which
        // matches it as a broker code. The result is then used as the company.
        if (StringUtils.isNotBlank(server) && StringUtils.isBlank(company)) {
            company = ServerInfoCache.getInstance().getDefaultServerName(server);
            if (StringUtils.isBlank(company))
                company = ServerInfoMt5Cache.getInstance().getDefaultServerName(server);
        }
        if (StringUtils.isNotBlank(company) && StringUtils.isBlank(logo)) {
            logo = ServerInfoCache.getInstance().getServerIcon(company);
            if (StringUtils.isBlank(logo))
                logo = ServerInfoMt5Cache.getInstance().getServerIcon(company);
        }
        return logo;
    }

    public static String getDisplayName(String company, String server) {
        String displayBroker = "";
        if (StringUtils.isNotBlank(company) && "POCKET-HQ V1.0".equals(company)
                || StringUtils.isNotBlank(server) && server.equals("POCKET_DEMO"))
            displayBroker = BrokerRegistry.getInstance().getBrokerName("POCKET_DEMO");
        if (StringUtils.isNotBlank(server) && StringUtils.isBlank(company)) {
            company = ServerInfoCache.getInstance().getDefaultServerName(server);
            if (StringUtils.isBlank(company))
                company = ServerInfoMt5Cache.getInstance().getDefaultServerName(server);
        }
        // A POCKET_DEMO name found above is kept. The caches are asked only while the result is
        // still blank.
        if (StringUtils.isNotBlank(company) && StringUtils.isBlank(displayBroker)) {
            displayBroker = ServerInfoCache.getInstance().getServerName(company);
            if (StringUtils.isBlank(displayBroker))
                displayBroker = ServerInfoMt5Cache.getInstance().getServerName(company);
        }
        return displayBroker;
    }
}
