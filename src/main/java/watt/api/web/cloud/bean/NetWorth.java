/*
 * Holds one account net-value record: owner ids, server name and mt4id, start and trigger net
 * values, stop and take thresholds, two flags, a status code, a device id, a language, and
 * creation and last times. Most fields have one plain getter and setter. isClose and isNotice each
 * have two getter/setter pairs that read and write the same field.
 */
package watt.api.web.cloud.bean;

import java.io.Serializable;

/**
 * 账户净值对象
 *
 */
public class NetWorth implements Serializable {
  private int cnvid;
  private int fuid;
  private String serverName;
  private int mt4id;
  private String remark;
  private double startNv; // 开始净值
  private double triggerNv; // 触发净值
  private String deviceId;// 设备号
  private String lang;// 语言环境

  private long createTime; // 创建时间

  /**
   * A plain int code with no range check; it reads 0 until set.
   */
  private int status;

  /**
   * These explicit defaults of 0d and false match what Java would assign anyway. A new instance
   * therefore reads 0 and false whether or not these are set.
   */
  private double slValue = 0d;// 止损阈值

  private double tpValue = 0d;// 止盈阈值

  private boolean isNotice = false;// 是否需要通知用户

  private boolean isClose = false;// 是否需要平仓

  /**
   * A long, unlike the Object-typed lastTime in GuardHistory, so an unset value reads 0.
   */
  private long lastTime;// 最后操作时间

  public int getCnvid() {
    return cnvid;
  }

  public long getCreateTime() {
    return createTime;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public int getFuid() {
    return fuid;
  }

  public String getLang() {
    return lang;
  }

  public long getLastTime() {
    return lastTime;
  }

  public int getMt4id() {
    return mt4id;
  }

  public String getRemark() {
    return remark;
  }

  public String getServerName() {
    return serverName;
  }

  public double getSlValue() {
    return slValue;
  }

  public double getStartNv() {
    return startNv;
  }

  public int getStatus() {
    return status;
  }

  public double getTpValue() {
    return tpValue;
  }

  public double getTriggerNv() {
    return triggerNv;
  }

  /**
   * isClose/setClose and isIsClose/setIsClose both use the isClose field. JavaBeans introspection
   * therefore sees two properties, close and isClose, that always hold the same value; setting
   * either one changes both.
   */
  public boolean isClose() {
    return isClose;
  }

  public boolean isIsClose() {
    return isClose;
  }

  public boolean isIsNotice() {
    return isNotice;
  }

  /**
   * isNotice/setNotice and isIsNotice/setIsNotice likewise share the isNotice field, giving two
   * properties, notice and isNotice, that are always equal.
   */
  public boolean isNotice() {
    return isNotice;
  }

  public void setClose(boolean isClose) {
    this.isClose = isClose;
  }

  public void setCnvid(int cnvid) {
    this.cnvid = cnvid;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setFuid(int fuid) {
    this.fuid = fuid;
  }

  public void setIsClose(boolean isClose) {
    this.isClose = isClose;
  }

  public void setIsNotice(boolean isNotice) {
    this.isNotice = isNotice;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  public void setMt4id(int mt4id) {
    this.mt4id = mt4id;
  }

  public void setNotice(boolean isNotice) {
    this.isNotice = isNotice;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public void setSlValue(double slValue) {
    this.slValue = slValue;
  }

  public void setStartNv(double startNv) {
    this.startNv = startNv;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTpValue(double tpValue) {
    this.tpValue = tpValue;
  }

  public void setTriggerNv(double triggerNv) {
    this.triggerNv = triggerNv;
  }

}
