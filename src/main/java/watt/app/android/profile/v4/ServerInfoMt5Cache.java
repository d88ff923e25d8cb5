/*
 * Mirrors ServerInfoCache for MT5 servers, keeping WtServerInfoMt5 records by server name and by
 * broker code. updateServers attaches to each record the broker that BrokerRegistry maps to the
 * record's company, so brokers must be loaded before servers. BrokerDisplayUtils asks this cache
 * only after the MT4 cache returns blank.
 */
package watt.app.android.profile.v4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import skin.support.R;

import app.session.TradeAccountManager;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.ServerInfoMt5;
import watt.framework.ui.utils.Utils;

/**
 * 缓存服务器信息
 * 根据服务器名称查找代理商信息
 */

public class ServerInfoMt5Cache {
    private static ServerInfoMt5Cache instance;
    /**
     * Keyed by broker code, not company name; company groups of one broker merge into one list.
     */
    private Map<String, List<WtServerInfoMt5>> serversByCompany = new HashMap<>();// 根据经纪商Code分类
    /**
     * Holds one record per server name; a repeated name keeps the last record put.
     */
    private Map<String, WtServerInfoMt5> serverInfoByName = new HashMap<>(); // 根据服务器名称
    private List<WtServerInfoMt5> serverInfos = new ArrayList<>();

    public static ServerInfoMt5Cache getInstance() {
        if (instance == null)
            synchronized (ServerInfoMt5Cache.class) {
                if (instance == null)
                    instance = new ServerInfoMt5Cache();
            }
        return instance;
    }

    /**
     * Returns null for a blank or uncached server, a record without a company, or a company
     * BrokerRegistry does not map.
     */
    public Broker getBrokerByServer(String server) {
        if (StringUtils.isBlank(server))
            return null;
        WtServerInfoMt5 info = serverInfoByName.get(server);
        String company;
        if (info != null) {
            company = info.getCompany();
        } else {
            company = null;
        }
        if (StringUtils.isNotBlank(company)) {
            return BrokerRegistry.getInstance().getBrokerByCompany(company);
        }
        return null;
    }

    /**
     * Blank input comes back unchanged. After that, the broker's small icon wins over the record's
     * own logo, and "" is returned only when the server is not cached.
     */
    protected String getServerIcon(String server) {
        if (StringUtils.isBlank(server))
            return server;
        WtServerInfoMt5 info = serverInfoByName.get(server);
        String company;
        if (info != null) {
            company = info.getCompany();
        } else {
            company = null;
        }
        Broker broker = null;
        if (StringUtils.isNotBlank(company))
            broker = BrokerRegistry.getInstance().getBrokerByCompany(company);
        // 返回broker icon
        if (broker != null) {
            return broker.getSmallIcon();
        } else if (info != null) {
            return info.getLogo();
        } else {
            return "";
        }
    }

    protected String getServerName(String server) {
        if (StringUtils.isBlank(server))
            return server;
        WtServerInfoMt5 info = serverInfoByName.get(server);
        String company;
        if (info != null) {
            company = info.getCompany();
        } else {
            company = null;
        }
        // A known company resolves through getBrokerNameByCompany, which falls back to the company
        // string. With no company, a pocket-quote current account gets the app_name string from
        // skin.support's R; any other account gets the server name.
        if (StringUtils.isNotBlank(company))
            return BrokerRegistry.getInstance().getBrokerNameByCompany(company);
        else if (TradeAccountManager.getInstance().getCurrentAccount().tc_isPocketQuoteAccount()) {
            return Utils.getContext().getString(R.string.app_name);
        } else {
            return server;
        }
    }

    /**
     * Returns the internal list, which is cleared and refilled in place on each update.
     */
    public List<WtServerInfoMt5> getServerInfos() {
        return serverInfos;
    }

    public WtServerInfoMt5 getServerInfo(String server) {
        return serverInfoByName.get(server);
    }

    /**
     * Keys are broker codes, so the argument is matched as a code; the result is null when it is
     * blank or has no group.
     */
    public List<WtServerInfoMt5> getServerInfosForCompany(String company) {
        if (StringUtils.isBlank(company) || !serversByCompany.containsKey(company))
            return null;
        else return serversByCompany.get(company);
    }

    /**
     * Same lookup without the blank and presence checks; an absent key still yields null from
     * HashMap.get.
     */
    public List<WtServerInfoMt5> getServerInfosUnchecked(String company) {
        return serversByCompany.get(company);
    }

    /**
     * Uses the broker's configured default server name when it is not blank. Otherwise it takes
     * the first server grouped under that code: a blank default with group [X, Y] gives X. Returns
     * null when there is neither.
     */
    public String getDefaultServerName(String company) {
        Broker broker = BrokerRegistry.getInstance().getBrokerByCode(company);
        String defaultServer = null;
        if (broker != null)
            defaultServer = broker.getDefaultServerName();
        if (StringUtils.isBlank(defaultServer)) {
            List<WtServerInfoMt5> serverInfoList = getServerInfosForCompany(company);
            if (serverInfoList != null && serverInfoList.size() > 0) {
                defaultServer = serverInfoList.get(0).getName();
            }
        }
        return defaultServer;
    }

    /**
     * Only cached servers appear in the result, each with its timezone converted by
     * String.valueOf. The list argument must not be null.
     */
    public Map<String, String> getTimezones(List<String> servers) {
        Map<String, String> timezones = new HashMap<>();
        for (String server : servers) {
            if (serverInfoByName.containsKey(server)) {
                WtServerInfoMt5 info = serverInfoByName.get(server);
                timezones.put(server, String.valueOf(info.getTimezone()));
            }
        }
        return timezones;
    }

    /**
     * A null map leaves the previous data in place; otherwise every index is cleared and rebuilt.
     */
    protected void updateServers(Map<String, List<ServerInfoMt5>> serverGroups) {
        if (serverGroups == null)
            return;
        serversByCompany.clear();
        serverInfoByName.clear();
        serverInfos.clear();
        for (Map.Entry<String, List<ServerInfoMt5>> entry : serverGroups.entrySet()) {
            String company = entry.getKey();
            List<ServerInfoMt5> infos = entry.getValue();
            Broker broker = BrokerRegistry.getInstance().getBrokerByCompany(company);
            List<WtServerInfoMt5> mServerList = null;
            // An existing group for the broker code is reused, so servers from several company
            // names of one broker collect in one list, in the map's iteration order.
            if (broker != null) {
                if (serversByCompany.containsKey(broker.getCode())) {
                    mServerList = serversByCompany.get(broker.getCode());
                } else {
                    mServerList = new ArrayList<>();
                    serversByCompany.put(broker.getCode(), mServerList);
                }
            }
            for (ServerInfoMt5 info : infos) {
                WtServerInfoMt5 mWtServerInfo = new WtServerInfoMt5(info);
                mWtServerInfo.setBroker(broker);
                serverInfoByName.put(info.getName(), mWtServerInfo);
                if (mServerList != null)
                    mServerList.add(mWtServerInfo);
            }
        }
        // Taken from the name map, so duplicate names appear once and order follows HashMap
        // iteration.
        serverInfos.addAll(serverInfoByName.values());
    }
}
