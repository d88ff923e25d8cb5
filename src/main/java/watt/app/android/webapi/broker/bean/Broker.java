/*
 * Serializable description of one broker: identity, deposit, withdrawal, registration and
 * account-opening URLs, trading flags, default MT4 login details, and MT4 and MT5 company lists.
 * Most members are plain accessors. The two getters getProxyCode and isPocketDemo derive their
 * values instead of returning the field unchanged. Only the two company-list setters return this
 * for chaining.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;

public class Broker implements Serializable {

    private String code;
    private String name;
    private String logoUrl;
    private String apiUrl;
    private String company;
    private String optionals;
    private String depositUrl;
    private String withdrawUrl;
    private String quickRegisterUrl;
    private String registerUrl;
    private String openUrl;
    private String demoOpenUrl;
    private String bindTutorialUrl;
    private String proxyCode;
    private String site;
    private String smallIcon;
    private String description;
    private String descriptionUrl;
    /**
     * Score is kept as text, and nothing in this class parses it as a number.
     */
    private String score;
    private String riskTip;
    /**
     * Primitive booleans default to false, so when no value is set the broker reads as unable to
     * trade and unable to bind.
     */
    private boolean canTrade;
    private boolean canBind;
    private boolean isPocketDemo;
    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int defaultMt4Id;
    private String defaultServerName;
    private String defaultMt4Password;
    private String extraConfig;
    /**
     * The wrapper Boolean keeps null as "not set"; callers that unbox getDefault or getCanRegister
     * must handle null first.
     */
    private Boolean isDefault;
    private Boolean canRegister;//是否可以创建模拟账户
    /**
     * Both lists stay null until set. The getters return the stored list itself, so changes made
     * through it show up in this object.
     */
    private List<String> mt4CompanyList;
    private List<String> mt5CompanyList;

    /**
     * Returns this so both lists can be set in one chain, e.g. new
     * Broker().setMt4CompanyList(a).setMt5CompanyList(b). The other setters return void and cannot
     * be chained.
     */
    public Broker setMt4CompanyList(List<String> mt4CompanyList) {
        this.mt4CompanyList = mt4CompanyList;
        return this;
    }

    public Broker setMt5CompanyList(List<String> mt5CompanyList) {
        this.mt5CompanyList = mt5CompanyList;
        return this;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getBindTutorialUrl() {
        return bindTutorialUrl;
    }

    public Boolean getCanRegister() {
        return canRegister;
    }

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Named getDefault rather than isDefault. It returns the stored Boolean as is, including null.
     */
    public Boolean getDefault() {
        return isDefault;
    }

    /**
     * Returns 0 when no default id was set, because the field is a primitive int.
     */
    public int getDefaultMt4Id() {
        return defaultMt4Id;
    }

    public String getDefaultMt4Password() {
        return defaultMt4Password;
    }

    public String getDefaultServerName() {
        return defaultServerName;
    }

    public String getDemoOpenUrl() {
        return demoOpenUrl;
    }

    public String getDepositUrl() {
        return depositUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<String> getMt4CompanyList() {
        return mt4CompanyList;
    }

    public List<String> getMt5CompanyList() {
        return mt5CompanyList;
    }

    public String getName() {
        return name;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getOptionals() {
        return optionals;
    }

    /**
     * Never returns null: an unset proxy code comes back as an empty string, so callers can
     * compare or concatenate without a null check.
     */
    public String getProxyCode() {
        return proxyCode == null ? "" : proxyCode;
    }

    public String getQuickRegisterUrl() {
        return quickRegisterUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getRiskTip() {
        return riskTip;
    }

    public String getScore() {
        return score;
    }

    public String getSite() {
        return site;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getWithdrawUrl() {
        return withdrawUrl;
    }

    public boolean isCanBind() {
        return canBind;
    }

    public boolean isCanTrade() {
        return canTrade;
    }

    /**
     * Derived from code, not from the stored isPocketDemo flag. It returns true only when code
     * equals "POCKET_DEMO". Code must be non-null before calling, since equals is invoked on it.
     */
    public boolean isPocketDemo() {
        return code.equals("POCKET_DEMO");
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setBindTutorialUrl(String bindTutorialUrl) {
        this.bindTutorialUrl = bindTutorialUrl;
    }

    public void setCanBind(boolean canBind) {
        this.canBind = canBind;
    }

    public void setCanRegister(Boolean canRegister) {
        this.canRegister = canRegister;
    }

    public void setCanTrade(boolean canTrade) {
        this.canTrade = canTrade;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Writes the isDefault field; passing null puts it back to unset.
     */
    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDefaultMt4Id(int defaultMt4Id) {
        this.defaultMt4Id = defaultMt4Id;
    }

    public void setDefaultMt4Password(String defaultMt4Password) {
        this.defaultMt4Password = defaultMt4Password;
    }

    public void setDefaultServerName(String defaultServerName) {
        this.defaultServerName = defaultServerName;
    }

    public void setDemoOpenUrl(String demoOpenUrl) {
        this.demoOpenUrl = demoOpenUrl;
    }

    public void setDepositUrl(String depositUrl) {
        this.depositUrl = depositUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setOptionals(String optionals) {
        this.optionals = optionals;
    }

    public void setPocketDemo(boolean pocketDemo) {
        isPocketDemo = pocketDemo;
    }

    public void setProxyCode(String proxyCode) {
        this.proxyCode = proxyCode;
    }

    public void setQuickRegisterUrl(String quickRegisterUrl) {
        this.quickRegisterUrl = quickRegisterUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public void setRiskTip(String riskTip) {
        this.riskTip = riskTip;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setWithdrawUrl(String withdrawUrl) {
        this.withdrawUrl = withdrawUrl;
    }
}
