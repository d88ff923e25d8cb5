/*
 * Holds the mutable settings that ApiFactory reads when it builds clients and signs requests.
 * These are the base URL for each service, the consumer key and secret, and the app and device
 * fields used for the User-Agent, lang and area headers. Setters write plain fields with no
 * validation; only a few return this for chaining. Agreement and disclaimer URLs are not stored
 * but built on each call from baseUrl and the lowercased language. Base URLs and User-Agent fields
 * are captured once clients are built, so changing them afterwards has effect only after
 * ApiFactory.setConfig.
 */
package app.api.core;

public class ApiConfig {
    private String defaultUrl;
    private String strategyUrl;
    private String brokerUrl;
    private String webAppUrl;
    private String baseUrl;
    private String domainUrl;
    private volatile String domainV1Url;
    private String demoAccountUrl;
    private String cloudAlertUrl;
    private String autoTradeUrl;
    /**
     * Base of the static version file (VersionService).
     */
    private String versionUrl;
    private String channel;
    /**
     * Names the backend the settings point at; caches kept per backend are keyed by it.
     */
    private String environmentId;
    /**
     * The consumer key is sent as auth_consumer_key on every signed request.
     */
    private String consumerKey;
    /**
     * The consumer secret is never sent; signParams only appends it to the text it signs.
     */
    private String consumerSecret;
    private String appId;
    private String appVersion;
    private String appBuild;
    private String androidVersion;
    private String deviceModel;
    private String deviceManufacturer;
    private String partnerId;
    private String deviceToken;
    private String reportUrl;
    /**
     * Sent as the area header, with US used when blank. getAreaCode returns the same value.
     */
    private String region;
    /**
     * Sent unchanged in the lang header, with en_US used when blank. The agreement URL getters
     * call toLowerCase on it, so they throw NullPointerException while it is null.
     */
    private String language;

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * This setter, setStrategyUrl and setBrokerUrl return this so calls can be chained; the other
     * setters return void.
     */
    public ApiConfig setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
        return this;
    }

    public ApiConfig setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
        return this;
    }

    public ApiConfig setBrokerUrl(String brokerUrl) {
        this.brokerUrl = brokerUrl;
        return this;
    }

    /**
     * The URL may be given without a trailing slash. baseUrlFor adds the slash, and uses a fixed
     * host when this value is blank.
     */
    public void setAutoTradeUrl(String autoTradeUrl) {
        this.autoTradeUrl = autoTradeUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setEnvironmentId(String environmentId) {
        this.environmentId = environmentId;
    }

    public String getEnvironmentId() {
        return environmentId;
    }

    /**
     * Same rules as getFollowAgreementUrl, for user_agreement.html.
     */
    public String getUserAgreementUrl() {
        return this.baseUrl + this.language.toLowerCase() + "/agreement/user_agreement.html";
    }

    /**
     * Same rules as getFollowAgreementUrl, for the agreement shown before a broker account is linked.
     */
    public String getAccountLinkUrl() {
        return this.baseUrl + this.language.toLowerCase() + "/agreement/account_link.html";
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns the same field as getRegion.
     */
    public String getAreaCode() {
        return region;
    }

    /**
     * These return the same values that signParams writes into auth_sign_version and
     * auth_sign_type. signParams writes them as literals, not by calling these methods.
     */
    public String getSignVersion() {
        return "1.0";
    }

    public String getSignType() {
        return "MD5";
    }

    /**
     * If this is left null, CloudAlertService falls back to the default URL.
     */
    public void setCloudAlertUrl(String cloudAlertUrl) {
        this.cloudAlertUrl = cloudAlertUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setDemoAccountUrl(String demoAccountUrl) {
        this.demoAccountUrl = demoAccountUrl;
    }

    public void setWebAppUrl(String webAppUrl) {
        this.webAppUrl = webAppUrl;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppBuild(String appBuild) {
        this.appBuild = appBuild;
    }

    /**
     * This URL is also the base URL for DomainService.DomainServiceV1.
     */
    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The device fields are read once, when the User-Agent is first built. An unset field shows up
     * there as the text null.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setReportUrl(String url) {
        this.reportUrl = url;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * baseUrl is joined directly to the lowercased language, so baseUrl must end with '/'. For
     * example, baseUrl "B/" and language "zh_CN" give "B/zh_cn/agreement/follow_agreement.html".
     */
    public String getFollowAgreementUrl() {
        return this.baseUrl + this.language.toLowerCase() + "/agreement/follow_agreement.html";
    }

    public String getAppId() {
        return appId;
    }


    public String getRegion() {
        return region;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public String getBrokerUrl() {
        return brokerUrl;
    }

    public String getAutoTradeUrl() {
        return autoTradeUrl;
    }

    public String getCloudAlertUrl() {
        return cloudAlertUrl;
    }

    public String getDemoAccountUrl() {
        return demoAccountUrl;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public String getDisclaimerUrl() {
        return this.baseUrl + this.language.toLowerCase() + "/agreement/disclaimer.html";
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public String getDomainV1Url() {
        return domainV1Url;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    /**
     * Unlike the agreement pages, this is a fixed address that does not depend on baseUrl or
     * language.
     */
    public String getPrivacyPolicyUrl() {
        return "https://www.tradeapp.example/support-us/privacy-us/";
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }
}
