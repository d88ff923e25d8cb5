/*
 * Serializable row returned as a list by TailSLService.getTailSLList. It has a getter and setter
 * for each field and no logic.
 */
package watt.app.android.webapi.cloud.bean;

import java.io.Serializable;

public class TrackingPoints implements Serializable{

        private int coid;
        private long createTime;
        private int fuid;
        /**
         * Typed Object, so its runtime type is whatever the JSON reader produced, or null. Check
         * that type before casting.
         */
        private Object lastTime;
        private int mt4id;
        /**
         * orderNo is kept as a long, so values beyond the int range survive, while coid, mt4id,
         * point and step are ints.
         */
        private long orderNo;
        private int point;
        private String serverName;
        private int step;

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

        public long getOrderNo() {
            return orderNo;
        }

        public int getPoint() {
            return point;
        }

        public String getServerName() {
            return serverName;
        }

        public int getStep() {
            return step;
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

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public void setStep(int step) {
            this.step = step;
        }

}
