/*
 * Holds one history record: its own cnvhid, a linked cnvid, and server name and mt4id. It also
 * carries net values, take and stop values, operation type and status codes, two flags and two
 * times. Every field except serverName and lastTime is primitive, so unset numbers read 0 and
 * unset flags read false.
 */
package watt.api.web.cloud.bean;

import java.io.Serializable;

public class GuardHistory implements Serializable {
  private int cnvhid;
  private int cnvid;
  private String serverName;
  private int mt4id;
  private double triggerNv;// 触发净值
  /**
   * optType and optStatus are plain int codes with no range check here.
   */
  private int optType;
  private int optStatus;
  private double startNv;// 开始净值
  private long createTime;
  private boolean isNotice;
  private boolean isClose;
  /**
   * Typed Object, unlike the long createTime, so it holds whatever the caller set, such as a
   * number or a string. Readers must check its runtime type before using it.
   */
  private Object lastTime;
  private double tpValue;
  private double slValue;

  public int getCnvhid() {
    return cnvhid;
  }

  public int getCnvid() {
    return cnvid;
  }

  public long getCreateTime() {
    return createTime;
  }

  public Object getLastTime() {
    return lastTime;
  }

  public int getMt4id() {
    return mt4id;
  }

  public int getOptStatus() {
    return optStatus;
  }

  public int getOptType() {
    return optType;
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

  public double getTpValue() {
    return tpValue;
  }

  public double getTriggerNv() {
    return triggerNv;
  }

  /**
   * Under JavaBeans naming, isIsClose with setIsClose forms a property called isClose, and
   * isIsNotice with setIsNotice forms isNotice.
   */
  public boolean isIsClose() {
    return isClose;
  }

  public boolean isIsNotice() {
    return isNotice;
  }

  public void setCnvhid(int cnvhid) {
    this.cnvhid = cnvhid;
  }

  public void setCnvid(int cnvid) {
    this.cnvid = cnvid;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setIsClose(boolean isClose) {
    this.isClose = isClose;
  }

  public void setIsNotice(boolean isNotice) {
    this.isNotice = isNotice;
  }

  public void setLastTime(Object lastTime) {
    this.lastTime = lastTime;
  }

  public void setMt4id(int mt4id) {
    this.mt4id = mt4id;
  }

  public void setOptStatus(int optStatus) {
    this.optStatus = optStatus;
  }

  public void setOptType(int optType) {
    this.optType = optType;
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

  public void setTpValue(double tpValue) {
    this.tpValue = tpValue;
  }

  public void setTriggerNv(double triggerNv) {
    this.triggerNv = triggerNv;
  }
}
