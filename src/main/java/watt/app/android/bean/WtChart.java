/*
 * Holds a batch of historical price bars for one symbol: the symbol, a count, an end time, a
 * period, and a list of DataList bars. Each bar carries open, high, low and close prices, a
 * timestamp and a volume. All values arrive through setters unchecked, and nothing ties count to
 * the size of the list.
 */
package watt.app.android.bean;

import java.util.List;

/**
 * 历史报价类
 */
public class WtChart extends BaseBean {

    private String symbol;
    private int count;
    private long endTime;
    private int period;
    /**
     * Null until setListList is called. The getter returns the same list object rather than a
     * copy, so edits made through it change this chart.
     */
    private List<DataList> listList;

    public int getCount() {
        return count;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<DataList> getListList() {
        return listList;
    }

    public int getPeriod() {
        return period;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setListList(List<DataList> listList) {
        this.listList = listList;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        // Prints listList through the list's own toString, so a long history produces a long
        // string.
        return "WtChart{" +
                "symbol='" + symbol + '\'' +
                ", symbolId=" + count +
                ", endTime=" + endTime +
                ", period=" + period +
                ", listList=" + listList +
                '}';
    }

    /**
     * Static nested, so bars can be created without a WtChart. The field named hight holds the
     * high price and is read through getHight.
     */
    public static class DataList extends BaseBean {
        private double open;//开盘价
        private double hight;//最高价
        private double low;//最低价
        private double close;//收盘价
        private long timestamp;//时间戳
        private double vol;//交易量

        public double getClose() {
            return close;
        }

        public double getHight() {
            return hight;
        }

        public double getLow() {
            return low;
        }

        public double getOpen() {
            return open;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public double getVol() {
            return vol;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public void setHight(double hight) {
            this.hight = hight;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public void setOpen(double open) {
            this.open = open;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }
    }
}
