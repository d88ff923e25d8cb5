package watt.app.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.api.core.ApiConfig;
import app.api.core.ApiFactory;
import app.network.ApiServiceFactory;
import app.session.UserLoginHelper;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.DeviceIdUtils;
import watt.framework.ui.utils.Utils;

/**
 * The app's settings: the backend root, the URLs of the REST hosts and web pages built from it,
 * the device and channel values, and the area and language flags.
 *
 * The backend root is a setting, read in this order: the domain that DomainManager saved
 * (AppSp.getDomain), the manifest meta-data "watt.backend.url", the system property
 * "backend.url", and last the backend on this machine. initialize() builds both REST configs
 * from it and hands them to ApiFactory and ApiServiceFactory; setBaseUrl does the same for a new
 * root. The language and area come from AppSp, so initialize() runs again after either changes.
 */
public class AppEnvironment {

    public enum ConfigEnvironment {
        PRODUCT,
        TEST,
        DEV
    }

    public static final String META_BACKEND_URL = "watt.backend.url";
    public static final String META_GATEWAY_KEY = "watt.gateway.key";
    public static final String META_CHANNEL = "CHANNEL";
    private static final String DEFAULT_BACKEND_URL = "http://127.0.0.1:17080";
    private static final String CONSUMER_KEY = "tradeapp-android";
    private static final String CONSUMER_SECRET = "local-consumer-secret";

    /**
     * Area codes of the EU/EEA, where opening broker accounts from the app is not offered.
     */
    private static final List<String> EU_AREAS = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    public static ConfigEnvironment environment = ConfigEnvironment.PRODUCT;
    /**
     * Language code of the app, for example "en_US"; set by initialize().
     */
    public static String locale = Locale.getDefault().toString();
    public static String deviceKey;
    public static ApiConfig config;

    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private static String rootUrl;
    private static app.network.ApiConfig networkConfig;

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public static void init() {
        initialize();
    }

    public static synchronized void initialize() {
        String root = AppSp.getDomain();
        if (TextUtils.isEmpty(root)) {
            root = getMetaData(Utils.getContext(), META_BACKEND_URL);
        }
        if (TextUtils.isEmpty(root)) {
            root = System.getProperty("backend.url");
        }
        if (TextUtils.isEmpty(root)) {
            root = DEFAULT_BACKEND_URL;
        }
        setBaseUrl(root);
    }

    /**
     * Rebuilds both REST configs for the given root, for example "http://host:port". A trailing
     * "/" is dropped, so the paths below always join with one slash.
     */
    public static synchronized void setBaseUrl(String root) {
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        rootUrl = root;
        Context context = Utils.getContext();
        locale = AppSp.getLanguageCode();
        deviceKey = getDeviceKey();
        String area = AppSp.getAreaCode();
        String api = root + "/app/v1/";

        ApiConfig apiConfig = new ApiConfig();
        apiConfig.setDefaultUrl(api).setBrokerUrl(api).setStrategyUrl(root + "/strategy/v2/");
        apiConfig.setCloudAlertUrl(api);
        apiConfig.setDemoAccountUrl(api);
        apiConfig.setDomainUrl(api);
        apiConfig.setWebAppUrl(root + "/");
        apiConfig.setAutoTradeUrl(root + "/autotrade/");
        apiConfig.setBaseUrl(api);
        apiConfig.setVersionUrl(root + "/api/");
        apiConfig.setChannel(getChannel());
        apiConfig.setEnvironmentId(environment.name() + "@" + root);
        apiConfig.setConsumerKey(CONSUMER_KEY);
        apiConfig.setConsumerSecret(CONSUMER_SECRET);
        apiConfig.setAppId(context.getPackageName());
        apiConfig.setAppVersion(getAppVersionName(context));
        apiConfig.setAppBuild(String.valueOf(getAppVersionCode(context)));
        apiConfig.setAndroidVersion(Build.VERSION.RELEASE);
        apiConfig.setDeviceModel(Build.MODEL);
        apiConfig.setDeviceManufacturer(Build.MANUFACTURER);
        apiConfig.setDeviceToken(deviceKey);
        apiConfig.setLanguage(locale);
        apiConfig.setRegion(area);

        app.network.ApiConfig netConfig = new app.network.ApiConfig();
        netConfig.setDefaultBaseUrl(api).setBrokerBaseUrl(api).setStrategyBaseUrl(root + "/strategy/v2/");
        netConfig.setCloudAlertBaseUrl(api);
        netConfig.setDemoAccountBaseUrl(api);
        netConfig.setDomainBaseUrl(api);
        netConfig.setWebAppBaseUrl(root + "/");
        netConfig.setAgreementBaseUrl(api);
        netConfig.setVersionBaseUrl(root + "/api/");
        netConfig.setConsumerKey(CONSUMER_KEY);
        netConfig.setConsumerSecret(CONSUMER_SECRET);
        netConfig.setProductName(context.getPackageName());
        netConfig.setAppVersion(getAppVersionName(context));
        netConfig.setAndroidVersion(Build.VERSION.RELEASE);
        netConfig.setDeviceModel(Build.MODEL);
        netConfig.setDeviceBrand(Build.MANUFACTURER);
        netConfig.setDeviceId(deviceKey);
        netConfig.setAgreementLanguage(locale);
        netConfig.setRegionCode(area);
        netConfig.setArea(area);
        netConfig.setChannel(getChannel());

        config = apiConfig;
        networkConfig = netConfig;
        ApiFactory.setConfig(apiConfig);
        ApiServiceFactory.setConfig(netConfig);
    }

    public static ApiConfig getApiConfig() {
        if (config == null) {
            initialize();
        }
        return config;
    }

    public static ApiConfig getConfig() {
        return getApiConfig();
    }

    private static String getRootUrl() {
        if (rootUrl == null) {
            initialize();
        }
        return rootUrl;
    }

    // ---- values of the current config, for callers that hold the environment ----

    public String getLanguage() {
        return getApiConfig().getLanguage();
    }

    public String getAreaCode() {
        return getApiConfig().getAreaCode();
    }

    public String getSignVersion() {
        return getApiConfig().getSignVersion();
    }

    public String getSignType() {
        return getApiConfig().getSignType();
    }

    public String getConsumerKey() {
        return getApiConfig().getConsumerKey();
    }

    public String getConsumerSecret() {
        return getApiConfig().getConsumerSecret();
    }

    public String getBaseUrl() {
        return getApiConfig().getBaseUrl();
    }

    public String getRegisterProtocolUrl() {
        return getBaseUrl() + getApiConfig().getLanguage().toLowerCase(Locale.US) + "/agreement/register_agreement.html";
    }

    // ---- web pages ----

    /**
     * Every web page lives under "<root>/webapp/" and gets the app's language and area as its
     * first query parameters; the other parameters are URL-encoded and skipped when null.
     */
    private static String webPage(String page, String... params) {
        StringBuilder sb = new StringBuilder(getRootUrl()).append("/webapp/").append(page)
                .append("?lang=").append(encode(getApiConfig().getLanguage()))
                .append("&area=").append(encode(getApiConfig().getRegion()));
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                sb.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
            }
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String getWebUrl() {
        return webPage("index.html");
    }

    /**
     * The service page of one service type (ApiDic.SERVICE_TYPE value), opened from source.
     */
    public static String getWebUrl(Integer serviceType, String source) {
        return webPage("service.html", "type", str(serviceType), "source", source);
    }

    /**
     * The account-opening page, for one broker and MT type when given.
     */
    public static String getWebUrl(String brokerCode, Integer mtType) {
        return webPage("openAccount.html", "broker", brokerCode, "mtType", str(mtType));
    }

    public static String buildPageUrl(int serviceType, String source) {
        return getWebUrl(serviceType, source);
    }

    public static String getServiceUrl(int serviceType, String shouldPay) {
        return webPage("service.html", "type", String.valueOf(serviceType), "pay", shouldPay);
    }

    public static String getVipProUrl(String serverName, long accountId, String page) {
        return webPage("vip.html", "server", serverName, "account", String.valueOf(accountId), "page", page);
    }

    public static String buildPaidServiceUrl(String serverName, long accountId, String shouldPay) {
        return webPage("pay.html", "server", serverName, "account", String.valueOf(accountId), "service", shouldPay);
    }

    public static String getPayUrl(String serverName, long accountId, String shouldPay) {
        return buildPaidServiceUrl(serverName, accountId, shouldPay);
    }

    public static String getOpenAccountUrl() {
        return getWebUrl((String) null, (Integer) null);
    }

    public static String getStrategyUrl() {
        return webPage("strategy.html");
    }

    public static String getAiBotGuideUrl() {
        return webPage("aiBotGuide.html");
    }

    /**
     * Same form as the REST user agent: "tradeapp/<appId>/<version> (<model>;<maker>;Android/<release>;mobile) <build>".
     */
    public static String getUserAgent() {
        ApiConfig c = getApiConfig();
        return "tradeapp/" + c.getAppId() + "/" + c.getAppVersion() + " (" + c.getDeviceModel() + ";"
                + c.getDeviceManufacturer() + ";Android/" + c.getAndroidVersion() + ";mobile) " + c.getAppBuild();
    }

    // ---- device and install ----

    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceId(Utils.getContext());
    }

    public static String getDeviceKey() {
        return getDeviceId();
    }

    public static String getDeviceUuid() {
        return getDeviceId();
    }

    public static String getDevId() {
        return getDeviceId();
    }

    /**
     * The id the backend sends pushes and strategy signals to; this device's id.
     */
    public static String getRegistrationId() {
        return getDeviceId();
    }

    public static String getTradeAccount() {
        return getDeviceId();
    }

    public static String getChannel() {
        String channel = getMetaData(Utils.getContext(), META_CHANNEL);
        return TextUtils.isEmpty(channel) ? "official" : channel;
    }

    /**
     * The trading gateway's RSA public key (Base64 DER), a setting as the backend root is: the
     * manifest meta-data "watt.gateway.key", else the system property "gateway.key", else the
     * MT4/MT5 client's built-in key.
     */
    public static String getGatewayKey(String builtInKey) {
        String key = getMetaData(Utils.getContext(), META_GATEWAY_KEY);
        if (TextUtils.isEmpty(key)) {
            key = System.getProperty("gateway.key");
        }
        return TextUtils.isEmpty(key) ? builtInKey : key;
    }

    /**
     * A string or number value of the application's manifest meta-data, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isDebugMode() {
        return (Utils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLoggedIn() {
        return UserLoginHelper.isLoggedIn();
    }

    // ---- language and area ----

    /**
     * Wraps the context so its resources use the given language code ("en_US", "zh_CN"...). A
     * blank code leaves the context as it is.
     */
    public static Context applyLocale(Context context, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return context;
        }
        String[] parts = lang.split("[_-]");
        Locale target = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(target);
        return context.createConfigurationContext(configuration);
    }

    public static boolean isChineseEnvironment() {
        return locale != null && locale.toLowerCase(Locale.US).startsWith("zh");
    }

    public static boolean isDomestic() {
        return AppSp.isChinaArea();
    }

    public static boolean isEuRegion() {
        return EU_AREAS.contains(AppSp.getAreaCode().toUpperCase(Locale.US));
    }

    /**
     * In the mainland area only phone numbers can register.
     */
    public static boolean isPhoneRegisterOnly() {
        return isDomestic();
    }

    /**
     * Broker promotion and account opening are off where isEuRegion holds.
     */
    public static boolean isRestrictedMode() {
        return isEuRegion();
    }

    public static boolean isOpenAccountHidden() {
        return isEuRegion();
    }

    public static boolean isOpenAccountDisabled() {
        return isEuRegion();
    }

    public static boolean isWebEntryHidden() {
        return false;
    }

    public static boolean isMessageEntryHidden() {
        return false;
    }

    // ---- paid services: these keep the paywall in force ----

    /**
     * Paid content is locked for users who are not members.
     */
    public static boolean isPaidMode() {
        return true;
    }

    public static boolean isPaidServiceEnabled() {
        return true;
    }

    public static boolean isVipFeatureEnabled() {
        return true;
    }

    public static boolean isVipEnabled() {
        return true;
    }

    /**
     * Payment goes through the web pay page rather than an in-app purchase.
     */
    public static boolean isWebPayment() {
        return true;
    }

    /**
     * A locked feature first shows the in-screen service dialog.
     */
    public static boolean isServiceDialogEnabled() {
        return true;
    }
}
