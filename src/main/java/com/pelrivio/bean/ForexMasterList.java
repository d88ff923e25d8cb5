/*
 * Serializable holder for a message string, a code string and a list of Result entries. Each
 * Result holds one master's identifiers, image and page links, ranking, minimum follow amounts in
 * two currencies, and copy and return figures. The class only stores values; nothing in it checks,
 * converts or computes them.
 */
package com.pelrivio.bean;

import java.io.Serializable;
import java.util.List;

public class ForexMasterList implements Serializable {

    private String message;
    private String code;
    /**
     * May be null until setResult is called; getResult returns this same list, not a copy.
     */
    private List<Result> result;


    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Non-static inner class: each Result keeps a hidden reference to its enclosing
     * ForexMasterList and can only be created through an instance of it. Java serialization of a
     * Result therefore also writes that enclosing object.
     */
    public class Result implements Serializable {
        private String masterCode;// 	大神编号 	String
        private String masterName;// 	大神名称 	String
        private String iconUrl;// 	头像地址 	String
        private String homeUrl;// 	我的主页地址 	String
        /**
         * ranking, copyCount, copyAmount, drawDown and profitRate are kept as strings, so any
         * numeric use has to parse them first. Only minFollowRmb and minFollowUsd are doubles, and
         * they default to 0.0 when unset.
         */
        private String ranking;//净值排名
        private double minFollowRmb;// 	跟单下限(人民币) 	Double
        private double minFollowUsd;// 	跟单下限(美元) 	Double
        private String copyCount;// 	跟单人数
        private String copyAmount;// 	跟随资金
        private String drawDown;// 	最大回撤
        private String profitRate;// 	净值收益
        public String getMasterCode() {
            return masterCode;
        }

        public void setMasterCode(String masterCode) {
            this.masterCode = masterCode;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getHomeUrl() {
            return homeUrl;
        }

        public void setHomeUrl(String homeUrl) {
            this.homeUrl = homeUrl;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public double getMinFollowRmb() {
            return minFollowRmb;
        }

        public void setMinFollowRmb(double minFollowRmb) {
            this.minFollowRmb = minFollowRmb;
        }

        public double getMinFollowUsd() {
            return minFollowUsd;
        }

        public void setMinFollowUsd(double minFollowUsd) {
            this.minFollowUsd = minFollowUsd;
        }

        public String getCopyCount() {
            return copyCount;
        }

        public void setCopyCount(String copyCount) {
            this.copyCount = copyCount;
        }

        public String getCopyAmount() {
            return copyAmount;
        }

        public void setCopyAmount(String copyAmount) {
            this.copyAmount = copyAmount;
        }

        public String getDrawDown() {
            return drawDown;
        }

        public void setDrawDown(String drawDown) {
            this.drawDown = drawDown;
        }

        public String getProfitRate() {
            return profitRate;
        }

        public void setProfitRate(String profitRate) {
            this.profitRate = profitRate;
        }

    }
}
