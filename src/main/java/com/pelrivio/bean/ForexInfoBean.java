/*
 * Holds message and code strings, three summary doubles and a list of KLineBar rows. Each KLineBar
 * carries one bar's time, prices, volume, display colors and indicator values, and nothing here
 * computes them: the setters only store what callers supply. Both classes can cross Android
 * component boundaries as Parcelables. writeToParcel flattens the fields in a fixed order, the
 * protected Parcel constructor reads them back in that same order, and the static CREATOR hands
 * the constructor to the framework. The outer bean parcels its list through KLineBar.CREATOR, so
 * the bar format is nested inside the outer format.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForexInfoBean implements Parcelable {
    /**
     * message and code are stored as given, and they are parceled last, after the bar list.
     */
    private String message;
    private String code;

    /**
     * highPrice, lowPrice and maxCount are only stored here; none of them is derived from the bars
     * in result.
     */
    private double highPrice;

    private double lowPrice;

    private double maxCount;
    /**
     * May be null: Parcel.writeTypedList writes a -1 length for null, and createTypedArrayList
     * turns that back into null rather than an empty list.
     */
    private List<KLineBar> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(double maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the stored list itself, so adding or removing bars through it changes this bean.
     */
    public List<KLineBar> getResult() {
        return result;
    }

    public void setResult(List<KLineBar> result) {
        this.result = result;
    }

    /**
     * Leaves every field at its Java default: null strings and list, and 0.0 for the doubles.
     */
    public ForexInfoBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true because only strings,
        // doubles and the bar list are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is highPrice, lowPrice, maxCount, result, code, message, and the Parcel
        // constructor must read in exactly this order.
        dest.writeDouble(this.highPrice);
        dest.writeDouble(this.lowPrice);
        dest.writeDouble(this.maxCount);
        dest.writeTypedList(this.result);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    /**
     * Mirrors writeToParcel step by step. If code and message were read in swapped order, nothing
     * would fail and the two strings would silently trade places.
     */
    protected ForexInfoBean(Parcel in) {
        this.highPrice = in.readDouble();
        this.lowPrice = in.readDouble();
        this.maxCount = in.readDouble();
        // Each element is rebuilt through KLineBar.CREATOR, so the element format is whatever
        // KLineBar.writeToParcel writes.
        this.result = in.createTypedArrayList(KLineBar.CREATOR);
        this.code = in.readString();
        this.message = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR when unparceling a ForexInfoBean, so renaming
     * it or making it non-static breaks reading this bean back.
     */
    public static final Creator<ForexInfoBean> CREATOR = new Creator<ForexInfoBean>() {
        @Override
        public ForexInfoBean createFromParcel(Parcel source) {
            return new ForexInfoBean(source);
        }

        @Override
        public ForexInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills the
            // slots.
            return new ForexInfoBean[size];
        }
    };

    /**
     * Static nested class, so a bar keeps no reference to a ForexInfoBean and can be created and
     * parceled on its own.
     */
    public static class KLineBar implements Parcelable {
        private String time;//时间戳
        private double open_price;//开盘价
        private double high;//最高价
        private double low;//最低价
        private double close;//收盘价
        private double vol;//成交量
        private int color;//颜色
        /**
         * Starts at 0 through this initializer; the no-arg constructor keeps that value and the
         * Parcel constructor overwrites it.
         */
        private int index = 0;//第几跟柱子
        private double MA5;//5天的收盘价均值
        private double avgPrice;//平均值
        private double MA10;//十天
        private double MA20;//20天
        private double RSI6;//6天
        private double RSI12;//12天
        private double RSI24;//24天

        private int openPriceColor;
        private int highPriceColor;
        private int lowPriceColor;
        private int closePriceColor;

        private double EMA12;
        private double EMA26;
        private double DIF;
        private double DEA;
        private double BAR;

        /**
         * up and down are public and also have accessors, so direct field writes and setUp/setDown
         * change the same value.
         */
        public double up;//蜡烛图上影线

        public double down;//蜡烛图下影线

        public double getUp() {
            return up;
        }

        public void setUp(double up) {
            this.up = up;
        }

        public double getDown() {
            return down;
        }

        public void setDown(double down) {
            this.down = down;
        }

        public double getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        /**
         * RSV, K, D and J are declared among the methods, but the parcel writes them last, after
         * BAR.
         */
        private double RSV;

        public double getRSV() {
            return RSV;
        }

        public void setRSV(double RSV) {
            this.RSV = RSV;
        }

        private double K;
        private double D;
        private double J;

        public double getK() {
            return K;
        }

        public void setK(double K) {
            this.K = K;
        }

        public double getD() {
            return D;
        }

        public void setD(double D) {
            this.D = D;
        }

        public double getJ() {
            return J;
        }

        public void setJ(double J) {
            this.J = J;
        }

        public double getEMA12() {
            return EMA12;
        }

        public void setEMA12(double EMA12) {
            this.EMA12 = EMA12;
        }

        public double getEMA26() {
            return EMA26;
        }

        public void setEMA26(double EMA26) {
            this.EMA26 = EMA26;
        }

        public double getDIF() {
            return DIF;
        }

        public void setDIF(double DIF) {
            this.DIF = DIF;
        }

        public double getDEA() {
            return DEA;
        }

        public void setDEA(double DEA) {
            this.DEA = DEA;
        }

        public double getBAR() {
            return BAR;
        }

        public void setBAR(double BAR) {
            this.BAR = BAR;
        }

        public int getOpenPriceColor() {
            return openPriceColor;
        }

        public void setOpenPriceColor(int openPriceColor) {
            this.openPriceColor = openPriceColor;
        }

        public int getHighPriceColor() {
            return highPriceColor;
        }

        public void setHighPriceColor(int highPriceColor) {
            this.highPriceColor = highPriceColor;
        }

        public int getLowPriceColor() {
            return lowPriceColor;
        }

        public void setLowPriceColor(int lowPriceColor) {
            this.lowPriceColor = lowPriceColor;
        }

        public int getClosePriceColor() {
            return closePriceColor;
        }

        public void setClosePriceColor(int closePriceColor) {
            this.closePriceColor = closePriceColor;
        }

        public double getRSI6() {
            return RSI6;
        }

        public void setRSI6(double RSI6) {
            this.RSI6 = RSI6;
        }

        public double getRSI12() {
            return RSI12;
        }

        public void setRSI12(double RSI12) {
            this.RSI12 = RSI12;
        }

        public double getRSI24() {
            return RSI24;
        }

        public void setRSI24(double RSI24) {
            this.RSI24 = RSI24;
        }

        public double getMA5() {
            return MA5;
        }

        public void setMA5(double MA5) {
            this.MA5 = MA5;
        }

        public double getMA10() {
            return MA10;
        }

        public void setMA10(double MA10) {
            this.MA10 = MA10;
        }

        public double getMA20() {
            return MA20;
        }

        public void setMA20(double MA20) {
            this.MA20 = MA20;
        }


        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getOpen_price() {
            return open_price;
        }

        public void setOpen_price(double open_price) {
            this.open_price = open_price;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public double getVol() {
            return vol;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }


        /**
         * Creates a bar with every number at zero (index included) and a null time; callers fill
         * it through the setters.
         */
        public KLineBar() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeDouble(this.open_price);
            dest.writeDouble(this.high);
            dest.writeDouble(this.low);
            dest.writeDouble(this.close);
            dest.writeDouble(this.vol);
            dest.writeInt(this.color);
            dest.writeInt(this.index);
            dest.writeDouble(this.MA5);
            dest.writeDouble(this.avgPrice);
            dest.writeDouble(this.MA10);
            dest.writeDouble(this.MA20);
            dest.writeDouble(this.up);
            dest.writeDouble(this.down);
            dest.writeDouble(this.RSI6);
            dest.writeDouble(this.RSI12);
            dest.writeDouble(this.RSI24);
            dest.writeInt(this.openPriceColor);
            dest.writeInt(this.highPriceColor);
            dest.writeInt(this.lowPriceColor);
            dest.writeInt(this.closePriceColor);
            dest.writeDouble(this.EMA12);
            dest.writeDouble(this.EMA26);
            dest.writeDouble(this.DIF);
            dest.writeDouble(this.DEA);
            dest.writeDouble(this.BAR);
            dest.writeDouble(this.RSV);
            dest.writeDouble(this.K);
            dest.writeDouble(this.D);
            dest.writeDouble(this.J);
        }

        /**
         * Reads the 30 values in the same order they were written. If one value were added to or
         * dropped from only one of the two methods, every later field would come from the wrong
         * position and hold wrong numbers, without any exception.
         */
        protected KLineBar(Parcel in) {
            this.time = in.readString();
            this.open_price = in.readDouble();
            this.high = in.readDouble();
            this.low = in.readDouble();
            this.close = in.readDouble();
            this.vol = in.readDouble();
            this.color = in.readInt();
            this.index = in.readInt();
            this.MA5 = in.readDouble();
            this.avgPrice = in.readDouble();
            this.MA10 = in.readDouble();
            this.MA20 = in.readDouble();
            this.up = in.readDouble();
            this.down = in.readDouble();
            this.RSI6 = in.readDouble();
            this.RSI12 = in.readDouble();
            this.RSI24 = in.readDouble();
            this.openPriceColor = in.readInt();
            this.highPriceColor = in.readInt();
            this.lowPriceColor = in.readInt();
            this.closePriceColor = in.readInt();
            this.EMA12 = in.readDouble();
            this.EMA26 = in.readDouble();
            this.DIF = in.readDouble();
            this.DEA = in.readDouble();
            this.BAR = in.readDouble();
            this.RSV = in.readDouble();
            this.K = in.readDouble();
            this.D = in.readDouble();
            this.J = in.readDouble();
        }

        /**
         * ForexInfoBean's Parcel constructor uses this creator through createTypedArrayList, so
         * each list element is rebuilt by the KLineBar Parcel constructor.
         */
        public static final Creator<KLineBar> CREATOR = new Creator<KLineBar>() {
            @Override
            public KLineBar createFromParcel(Parcel source) {
                return new KLineBar(source);
            }

            @Override
            public KLineBar[] newArray(int size) {
                return new KLineBar[size];
            }
        };
    }


}
