/*
 * Carries a symbol's Chinese and English names between screens as a Parcelable. writeToParcel
 * writes zh and then en, the Parcel constructor reads them back in that order, and CREATOR calls
 * that constructor.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A symbol picked on the symbol list: its Chinese and English names. */
public class SymbolBean implements Parcelable {

    private final String zh;
    private final String en;

    public SymbolBean(String zh, String en) {
        this.zh = zh;
        this.en = en;
    }

    protected SymbolBean(Parcel in) {
        // The reads must follow the write order in writeToParcel; swapping them would exchange the
        // two names.
        zh = in.readString();
        en = in.readString();
    }

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zh);
        dest.writeString(en);
    }

    public static final Creator<SymbolBean> CREATOR = new Creator<SymbolBean>() {
        @Override
        public SymbolBean createFromParcel(Parcel source) {
            return new SymbolBean(source);
        }

        @Override
        public SymbolBean[] newArray(int size) {
            return new SymbolBean[size];
        }
    };
}
