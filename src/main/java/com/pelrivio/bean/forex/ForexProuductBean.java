/*
 * Holds two symbol strings, several price strings that start as zero text, three colour ints and
 * two flags. It can be copied with clone or passed through a Parcel. clone makes a field-by-field
 * copy, and since every field is a String or a primitive, the copy can be changed without
 * affecting the source. The Parcel methods carry every field except isPlaying.
 */
package com.pelrivio.bean.forex;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivio.util.LogUtil;

public class ForexProuductBean implements Parcelable, Cloneable {
    private static final String TAG = "ForexProuductBean";
    public String symbol_zh;
    public String symbol_en;
    public String openPrice = "0.00000";//开盘
    public String yesterdayClosePrice = "0.00000";//昨收
    public String now = "0.00000";//最新
    public String change = "0.00";//距离
    public int changeTextColor = -1;
    public int OpenPriceTextColor = 0;//开盘字体颜色
    public String closePrice = "0.00000";//收盘
    public int ClosePriceTextColor = 0;//收盘字体颜色
    /**
     * isPlaying is not written to the Parcel, so an object rebuilt from one always has it false.
     */
    public boolean isPlaying;//是否播放
    public boolean isEdit = false;//是否正在编辑

    @Override
    public ForexProuductBean clone() {
        ForexProuductBean mForexProuductBean = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The catch only
            // logs, and in that case the method would return null.
            mForexProuductBean = (ForexProuductBean) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.d(TAG, "clone: " + e.getLocalizedMessage());
        }
        return mForexProuductBean;
    }

    public ForexProuductBean() {
    }

    protected ForexProuductBean(Parcel in) {
        this.symbol_zh = in.readString();
        this.symbol_en = in.readString();
        this.openPrice = in.readString();
        this.yesterdayClosePrice = in.readString();
        this.now = in.readString();
        this.change = in.readString();
        this.changeTextColor = in.readInt();
        this.OpenPriceTextColor = in.readInt();
        this.closePrice = in.readString();
        this.ClosePriceTextColor = in.readInt();
        // isEdit travels as a byte, 1 or 0, and any nonzero byte reads back as true. The price
        // fields take whatever was written, so their zero-text defaults are replaced, even by
        // null.
        this.isEdit = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol_zh);
        dest.writeString(this.symbol_en);
        dest.writeString(this.openPrice);
        dest.writeString(this.yesterdayClosePrice);
        dest.writeString(this.now);
        dest.writeString(this.change);
        dest.writeInt(this.changeTextColor);
        dest.writeInt(this.OpenPriceTextColor);
        dest.writeString(this.closePrice);
        dest.writeInt(this.ClosePriceTextColor);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ForexProuductBean> CREATOR = new Creator<ForexProuductBean>() {
        @Override
        public ForexProuductBean createFromParcel(Parcel source) {
            return new ForexProuductBean(source);
        }

        @Override
        public ForexProuductBean[] newArray(int size) {
            return new ForexProuductBean[size];
        }
    };
}
