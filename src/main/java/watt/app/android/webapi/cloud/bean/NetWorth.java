/*
 * Serializable record used as the payload of both NetWorthGuardianService.nvSet and nvGet, holding
 * values with no logic. Unlike GuardHistory, lastTime and mt4id are longs here. Each boolean flag
 * has two getter names and two setter names, all backed by one field.
 */
package watt.app.android.webapi.cloud.bean;

import java.io.Serializable;

public class NetWorth implements Serializable {

    private int cnvid;
    private long createTime;
    private String deviceId;
    private int fuid;
    private String lang;
    /**
     * lastTime and createTime are plain longs, so a missing key reads as 0 rather than null.
     */
    private long lastTime;
    private long mt4id;
    private String remark;
    private String serverName;
    /**
     * These explicit zeros and falses equal the Java defaults. The implicit no-arg constructor
     * runs them, so fields absent from the JSON keep 0 or false.
     */
    private double slValue = 0;
    private double startNv;
    private int status;
    private double tpValue = 0;
    private double triggerNv;
    private boolean isNotice = false;
    private boolean isClose = false;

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

    public long getMt4id() {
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
     * isClose() and isIsClose() return the same field, so callers or bean-style tools may use
     * either name and the two can never disagree.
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

    public boolean isNotice() {
        return isNotice;
    }

    public void setCnvid(int cnvid) {
        this.cnvid = cnvid;
    }

    /**
     * setClose and setIsClose both write isClose, and the last call wins. The same is true of
     * setNotice and setIsNotice for isNotice.
     */
    public void setClose(boolean close) {
        isClose = close;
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

    public void setMt4id(long mt4id) {
        this.mt4id = mt4id;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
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
