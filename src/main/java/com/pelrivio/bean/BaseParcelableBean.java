package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of {@link BaseBean}: code and message, written first by every subclass
 * (super.writeToParcel) and read back first by its Parcel constructor (super(in)).
 */
public abstract class BaseParcelableBean extends BaseBean implements Parcelable {

    public BaseParcelableBean() {
    }

    protected BaseParcelableBean(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
}
