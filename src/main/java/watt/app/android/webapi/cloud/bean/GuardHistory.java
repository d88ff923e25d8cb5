/*
 * Serializable holder for one entry of the paged list served by
 * NetWorthGuardianService.nvHistoryList. It only stores values, with a plain getter and setter for
 * each field and no checks.
 */
package watt.app.android.webapi.cloud.bean;

import java.io.Serializable;

/**
 * No annotations name JSON keys here, so a field-based mapper such as Gson matches keys spelled
 * exactly as these fields. Renaming a field silently stops it from being filled.
 */
public class GuardHistory implements Serializable{

        private int cnvhid;
        private int cnvid;
        private long createTime;
        /**
         * The JSON key for this flag is isClose, the field name, even though the getter is
         * isIsClose. The same holds for isNotice.
         */
        private boolean isClose;
        private boolean isNotice;
        /**
         * Typed Object, unlike the long createTime, so it holds whatever the reader produced for
         * this key, or null. Callers must test its runtime type before use.
         */
        private Object lastTime;
        private int mt4id;
        private int optStatus;
        private int optType;
        private String serverName;
        /**
         * slValue, startNv, tpValue and triggerNv are doubles, so a missing key leaves 0.0 rather
         * than null, and absence cannot be told apart from a real zero.
         */
        private double slValue;
        private double startNv;
        private double tpValue;
        private double triggerNv;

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

        /**
         * Accepts any object, so nothing in this class keeps this field consistent with the
         * numeric createTime.
         */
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
