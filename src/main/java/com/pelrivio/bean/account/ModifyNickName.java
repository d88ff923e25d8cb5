/*
 * Carries a boolean result on top of the base bean and flattens it to a Parcel after the base
 * class state.
 */
package com.pelrivio.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivio.bean.BaseParcelableBean;

public class ModifyNickName extends BaseParcelableBean {
    /**
     * result : true
     */

    public boolean result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // true is written as byte 1 and false as 0. The constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
    }

    public ModifyNickName() {
    }

    protected ModifyNickName(Parcel in) {
        super(in);
        this.result = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ModifyNickName> CREATOR = new Parcelable.Creator<ModifyNickName>() {
        @Override
        public ModifyNickName createFromParcel(Parcel source) {
            return new ModifyNickName(source);
        }

        @Override
        public ModifyNickName[] newArray(int size) {
            return new ModifyNickName[size];
        }
    };
}
