/*
 * Holds one record that links a point value and an orderNo to an account, identified by server
 * name and mt4id. It also carries coid, fuid and userId ids and creation and last times. Every
 * accessor passes its value through with no checks, and unset int and long fields read 0.
 */
package watt.api.web.cloud.bean;

import java.io.Serializable;

public class TrackingPoints implements Serializable {

  private int coid;
  private int fuid;
  private int userId;
  private String serverName;
  private int mt4id;
  private long createTime;
  /**
   * Typed Object while createTime is a long, so its runtime type depends on what the caller set,
   * and it stays null until set.
   */
  private Object lastTime;
  /**
   * point and orderNo are ints with no range check.
   */
  private int point;
  private int orderNo;

  public int getCoid() {
    return coid;
  }

  public long getCreateTime() {
    return createTime;
  }

  public int getFuid() {
    return fuid;
  }

  public Object getLastTime() {
    return lastTime;
  }

  public int getMt4id() {
    return mt4id;
  }

  public int getOrderNo() {
    return orderNo;
  }

  public int getPoint() {
    return point;
  }

  public String getServerName() {
    return serverName;
  }

  public int getUserId() {
    return userId;
  }

  public void setCoid(int coid) {
    this.coid = coid;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setFuid(int fuid) {
    this.fuid = fuid;
  }

  public void setLastTime(Object lastTime) {
    this.lastTime = lastTime;
  }

  public void setMt4id(int mt4id) {
    this.mt4id = mt4id;
  }

  public void setOrderNo(int orderNo) {
    this.orderNo = orderNo;
  }

  public void setPoint(int point) {
    this.point = point;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
