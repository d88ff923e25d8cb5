/*
 * Holds one broker's display text, links, account defaults and flags as a serializable bean. The
 * setters store values as given, with no checks. Most getters return fields unchanged, with two
 * exceptions: getProxyCode turns null into an empty string, and isPocketDemo is worked out from
 * code alone. setMt4CompanyList returns this, so it can start or join a chain.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;
import java.util.List;

public class Broker implements Serializable {
  private String name;
  private String code;
  private String proxyCode;
  private String company;
  private String score;
  private String description;
  private String riskTip;
  private String logoUrl;
  private String smallIcon;
  private String site;
  /**
   * A primitive int, so getDefaultMt4Id reads 0 until a value is set.
   */
  private int defaultMt4Id;
  private String defaultMt4Password;
  private String defaultServerName;
  private String quickRegisterUrl;
  private String registerUrl;
  private String depositUrl;
  private String withdrawUrl;
  private String descriptionUrl;
  private boolean canTrade;
  private boolean canBind;
  /**
   * isDefault and canRegister are boxed, so getDefault and getCanRegister return null until set,
   * while canTrade and canBind read false. Callers that unbox them into boolean must handle the
   * null case first.
   */
  private Boolean isDefault;
  private Boolean canRegister;
  private boolean isPocketDemo;
  /**
   * The list is stored and returned by reference, not copied, so later changes the caller makes to
   * it show up through getMt4CompanyList.
   */
  private List<String> mt4CompanyList;
  private String optionals;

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
   * Named getDefault and setDefault rather than isDefault, so JavaBeans introspection sees this
   * Boolean as a property called default.
   */
  public Boolean getDefault() {
    return isDefault;
  }

  public int getDefaultMt4Id() {
    return defaultMt4Id;
  }

  public String getDefaultMt4Password() {
    return defaultMt4Password;
  }

  public String getDefaultServerName() {
    return defaultServerName;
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

  public String getLogoUrl() {
    return logoUrl;
  }

  public List<String> getMt4CompanyList() {
    return mt4CompanyList;
  }

  public String getName() {
    return name;
  }

  public String getOptionals() {
    return optionals;
  }

  /**
   * A null proxyCode comes back as an empty string, so callers can compare or concatenate without
   * a null check. For example, a Broker whose proxyCode was never set returns "", while
   * setProxyCode("A1") makes it return "A1".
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
   * The result comes only from code, through a case-sensitive exact match: code "POCKET_DEMO"
   * gives true and "pocket_demo" gives false. code must be set before this is called, because
   * equals is invoked on it.
   */
  public boolean isPocketDemo() {
    return code.equals("POCKET_DEMO");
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

  public void setDefault(Boolean isDefault) {
    this.isDefault = isDefault;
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

  public void setDepositUrl(String depositUrl) {
    this.depositUrl = depositUrl;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDescriptionUrl(String descriptionUrl) {
    this.descriptionUrl = descriptionUrl;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  /**
   * Returns this, so new Broker().setMt4CompanyList(list) yields the broker itself and further
   * calls can follow.
   */
  public Broker setMt4CompanyList(List<String> mt4CompanyList) {
    this.mt4CompanyList = mt4CompanyList;
    return this;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOptionals(String optionals) {
    this.optionals = optionals;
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
