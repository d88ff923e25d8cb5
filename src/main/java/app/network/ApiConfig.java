/*
 * Holds mutable connection settings: per-service base URLs, consumer credentials, user-agent
 * parts, and device and region details. ApiServiceFactory reads them when routing services,
 * signing parameters and building request headers. Values are set field by field after
 * construction, nothing is validated, and unset fields stay null. A few getters derive agreement
 * page addresses from the agreement base URL and the language.
 */
package app.network;

public class ApiConfig {
    private String productName;
    /**
     * Sent as the area header on every request built by ApiServiceFactory.
     */
    private String area;
    private String defaultBaseUrl;
    private String strategyBaseUrl;
    private String brokerBaseUrl;
    private String webAppBaseUrl;
    private String demoAccountBaseUrl;
    private String agreementBaseUrl;

    private String cloudAlertBaseUrl;
    private String versionBaseUrl;
    /**
     * consumerKey goes out as auth_consumer_key, while consumerSecret is only appended to the
     * signing text, so the secret itself is never sent as a parameter.
     */
    private String consumerKey;
    private String consumerSecret;
    /**
     * Appended after the closing parenthesis of the User-Agent string.
     */
    private String userAgentSuffix;
    private String domainBaseUrl;
    /**
     * Declared volatile, so a value written on one thread is seen by readers on other threads
     * without locking.
     */
    private volatile String domainV1BaseUrl;
    private String deviceId;
    /**
     * Lowercased into agreement page paths and sent unchanged as the lang header.
     */
    private String agreementLanguage;
    private String deviceModel;
    private String deviceBrand;
    private String regionCode;
    private String channel;
    private String appVersion;
    private String androidVersion;

    /**
     * This setter and the next two return this for chaining; the remaining setters return void.
     */
    public ApiConfig setDefaultBaseUrl(String defaultBaseUrl) {
        this.defaultBaseUrl = defaultBaseUrl;
        return this;
    }

    public ApiConfig setStrategyBaseUrl(String strategyBaseUrl) {
        this.strategyBaseUrl = strategyBaseUrl;
        return this;
    }

    public ApiConfig setBrokerBaseUrl(String brokerBaseUrl) {
        this.brokerBaseUrl = brokerBaseUrl;
        return this;
    }

    /**
     * When this is left null, CloudAlertService falls back to the default base URL.
     */
    public void setCloudAlertBaseUrl(String cloudAlertBaseUrl) {
        this.cloudAlertBaseUrl = cloudAlertBaseUrl;
    }

    public void setVersionBaseUrl(String versionBaseUrl) {
        this.versionBaseUrl = versionBaseUrl;
    }

    public String getVersionBaseUrl() {
        return versionBaseUrl;
    }

    public void setAgreementBaseUrl(String agreementBaseUrl) {
        this.agreementBaseUrl = agreementBaseUrl;
    }

    public void setDemoAccountBaseUrl(String demoAccountBaseUrl) {
        this.demoAccountBaseUrl = demoAccountBaseUrl;
    }

    public void setWebAppBaseUrl(String webAppBaseUrl) {
        this.webAppBaseUrl = webAppBaseUrl;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public void setUserAgentSuffix(String suffix) {
        this.userAgentSuffix = suffix;
    }

    public void setDomainBaseUrl(String domainBaseUrl) {
        this.domainBaseUrl = domainBaseUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAgreementLanguage(String agreementLanguage) {
        this.agreementLanguage = agreementLanguage;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getFollowAgreementUrl() {
        // Joins the parts without adding a separator, so agreementBaseUrl must end in a slash: a
        // base ending in '/' plus language EN gives that base followed by
        // en/agreement/follow_agreement.html. A null agreementLanguage throws
        // NullPointerException.
        return agreementBaseUrl + agreementLanguage.toLowerCase() + "/agreement/follow_agreement.html";
    }

    public String getProductName() {
        return productName;
    }

    public String getArea() {
        return area;
    }

    public String getDefaultBaseUrl() {
        return defaultBaseUrl;
    }

    public String getStrategyBaseUrl() {
        return strategyBaseUrl;
    }

    public String getBrokerBaseUrl() {
        return brokerBaseUrl;
    }

    public String getCloudAlertBaseUrl() {
        return cloudAlertBaseUrl;
    }

    public String getDemoAccountBaseUrl() {
        return demoAccountBaseUrl;
    }

    public String getWebAppBaseUrl() {
        return webAppBaseUrl;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getUserAgentSuffix() {
        return userAgentSuffix;
    }

    public String getDisclaimerUrl() {
        // Built the same way as getFollowAgreementUrl, but ending in disclaimer.html.
        return agreementBaseUrl + agreementLanguage.toLowerCase() + "/agreement/disclaimer.html";
    }

    public String getDomainBaseUrl() {
        return domainBaseUrl;
    }

    public String getDomainV1BaseUrl() {
        return domainV1BaseUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAgreementLanguage() {
        return agreementLanguage;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getPrivacyUrl() {
        // A fixed address that ignores every configured field, including area and language.
        return "https://www.tradeapp.example/support-us/privacy-us/";
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * Feeds the product segment of the User-Agent. The factory caches that string after the first
     * request, so later changes here do not reach it.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
