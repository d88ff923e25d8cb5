/*
 * Holds the broker list from updateBrokers, indexed by broker code and by MT4/MT5 company name,
 * plus lists of brokers that can register or bind. BrokerDisplayUtils and both server caches share
 * the one instance. The server caches resolve brokers through getBrokerByCompany while rebuilding,
 * so brokers must be loaded before servers for those links to exist. The ordered lists depend on
 * the area code stored in AppSp.
 */
package watt.app.android.profile.v4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.preference.AppSp;
import watt.app.android.webapi.broker.bean.Broker;

/**
 * 缓存经纪商信息、记录公司信息
 */
public class BrokerRegistry {
    private static BrokerRegistry instance;
    // 经纪商列表
    private List<Broker> brokerList = new ArrayList<>();
    // 根据公司名称区分的经纪商，如 MetaQuotes-Demo
    private Map<String, Broker> brokerByCompany = new HashMap<>();
    // by code
    private Map<String, Broker> brokerByCode = new HashMap<>();
    /**
     * Brokers whose getCanRegister is true, in input order; POCKET_DEMO is never added.
     */
    private List<Broker> registrableBrokers = new ArrayList<>();
    private List<Broker> bindableBrokers = new ArrayList<>();
    // 原list
    private List<Broker> allBrokers = new ArrayList<>();

    /**
     * Created lazily on first call; the second null check inside the lock stops two racing threads
     * from each building an instance.
     */
    public static BrokerRegistry getInstance() {
        if (instance == null)
            synchronized (BrokerRegistry.class) {
                if (instance == null)
                    instance = new BrokerRegistry();
            }
        return instance;
    }

    public List<Broker> getPreferredBrokers() {
        // For area CY a fixed trio is looked up by code, so an entry is null when that code was
        // missing from the last update. Other areas get allBrokers, which still includes
        // POCKET_DEMO.
        if ("CY".equalsIgnoreCase(AppSp.getAreaCode())) {
            List list = new ArrayList<>();
            list.add(brokerByCode.get("AVA"));
            list.add(brokerByCode.get("XM"));
            list.add(brokerByCode.get("UBFX"));
            return list;
        }
        return allBrokers;
    }

    public Broker getBrokerByCode(String code) {
        return brokerByCode.get(code);
    }

    public Broker getBrokerByCompany(String company) {
        if (StringUtils.isBlank(company) || !brokerByCompany.containsKey(company))
            return null;
        else
            return brokerByCompany.get(company);
    }

    /**
     * Unknown codes give "" rather than null, so callers can test the result with isBlank.
     */
    protected String getBrokerIcon(String withBrokerCode) {
        Broker broker = brokerByCode.get(withBrokerCode);
        if (broker != null)
            return broker.getSmallIcon();
        else
            return "";
    }

    protected String getBrokerName(String withBrokerCode) {
        Broker broker = brokerByCode.get(withBrokerCode);
        if (broker != null)
            return broker.getName();
        else
            return "";
    }

    /**
     * Falls back to the company string itself, unchanged, when it is blank or no broker lists it.
     */
    public String getBrokerNameByCompany(String company) {
        if (!StringUtils.isBlank(company)) {
            Broker broker = brokerByCompany.get(company);
            if (broker != null) {
                return broker.getName();
            }
        }
        return company;
    }

    public List<Broker> getSortedBrokers() {
        // ID and MY pin three codes first, each in its own order, then append the other
        // registrable brokers in input order. For example, ID with registrable [XM, FOO, EXNESS]
        // gives [EXNESS, XM, AVA, FOO]. Pinned entries come straight from the code map, so they
        // appear even when not registrable. Areas other than CY, ID and MY get registrableBrokers
        // itself.
        if ("CY".equalsIgnoreCase(AppSp.getAreaCode())) {
            List list = new ArrayList<>();
            list.add(brokerByCode.get("AVA"));
            list.add(brokerByCode.get("XM"));
            list.add(brokerByCode.get("UBFX"));
            return list;
        } else if ("ID".equalsIgnoreCase(AppSp.getAreaCode())) {
            List list = new ArrayList<>();
            list.add(brokerByCode.get("EXNESS"));
            list.add(brokerByCode.get("XM"));
            list.add(brokerByCode.get("AVA"));
            for (Broker broker : registrableBrokers) {
                if (!broker.getCode().equalsIgnoreCase("EXNESS") && !broker.getCode().equalsIgnoreCase("XM") && !broker
                        .getCode().equalsIgnoreCase("AVA"))
                    list.add(broker);
            }
            return list;
        } else if ("MY".equalsIgnoreCase(AppSp.getAreaCode())) {
            List list = new ArrayList<>();
            list.add(brokerByCode.get("XM"));
            list.add(brokerByCode.get("AVA"));
            list.add(brokerByCode.get("EXNESS"));
            for (Broker broker : registrableBrokers) {
                if (!broker.getCode().equalsIgnoreCase("EXNESS") && !broker.getCode().equalsIgnoreCase("XM") && !broker
                        .getCode().equalsIgnoreCase("AVA"))
                    list.add(broker);
            }
            return list;
        } else {
            return registrableBrokers;
        }
    }

    /**
     * Every index is cleared first. A null list leaves them empty but keeps the previous
     * allBrokers; any other list becomes allBrokers itself.
     */
    protected void updateBrokers(List<Broker> brokers) {
        brokerByCompany.clear();
        brokerList.clear();
        registrableBrokers.clear();
        bindableBrokers.clear();
        brokerByCode.clear();
        if (brokers != null) {
            allBrokers = brokers;
            for (Broker broker : brokers) {
                // Stored by code before the POCKET_DEMO skip, so getBrokerIcon and getBrokerName
                // still find that broker while it stays out of the register, bind and company
                // indexes. A repeated code keeps the last broker.
                brokerByCode.put(broker.getCode(), broker);
                if (broker.getCode().equalsIgnoreCase("POCKET_DEMO"))
                    continue;
                //--- 注册用订阅商列表 ---//
                if (broker.getCanRegister())
                    registrableBrokers.add(broker);
                //--- 账号绑定用订阅商列表 ---//
                if (broker.isCanBind())
                    bindableBrokers.add(broker);
                //--- 添加到经纪商与公司映射表 ---//
                if (broker.getMt4CompanyList() != null) {
                    for (String company : broker.getMt4CompanyList()) {
                        // A company listed by several brokers maps to the last one processed; a
                        // broker's MT5 names are added after its MT4 names.
                        brokerByCompany.put(company, broker);
                    }
                }
                if (broker.getMt5CompanyList() != null) {
                    for (String company : broker.getMt5CompanyList()) {
                        brokerByCompany.put(company, broker);
                    }
                }
            }
        }
    }
}
