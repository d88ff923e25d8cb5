/*
 * Adds one result string to BaseParcelableBean and parcels it after the base fields. CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SymbolVersion extends BaseParcelableBean {
    public String result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, so the constructor must call super(in) before it
        // reads result.
        super.writeToParcel(dest, flags);
        dest.writeString(this.result);
    }

    public SymbolVersion() {
    }

    protected SymbolVersion(Parcel in) {
        super(in);
        this.result = in.readString();
    }

    public static final Parcelable.Creator<SymbolVersion> CREATOR = new Parcelable.Creator<SymbolVersion>() {
        @Override
        public SymbolVersion createFromParcel(Parcel source) {
            return new SymbolVersion(source);
        }

        @Override
        public SymbolVersion[] newArray(int size) {
            return new SymbolVersion[size];
        }
    };
}
