/*
 * Wraps a Result that holds three strings and two ints, with the JSON keys given by
 * SerializedName. Both the outer bean and Result are Parcelable. The outer bean writes the base
 * class state, then the nested Result, then code and message, and its Parcel constructor reads
 * them back in that order.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean extends BaseParcelableBean implements Parcelable {
    /**
     * This is the only public constructor, so code that builds the bean must hand in a Result;
     * null is accepted unchecked.
     */
    public UserInfoBean(Result result) {
        this.result = result;
    }

    /**
     * SerializedName ties the JSON key result to this private field, so renaming the field does
     * not change the key Gson reads.
     */
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records Result's class before its contents. The constructor reads it
        // with Result's class loader so the nested class can be found, and a null result comes
        // back as null.
        dest.writeParcelable(this.result, flags);
        // code and message are inherited fields, written after the base class state. The
        // constructor assigns them from the same positions.
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    protected UserInfoBean(Parcel in) {
        super(in);
        this.result = in.readParcelable(Result.class.getClassLoader());
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /** The signed-in user: account name and the verified real name and ID number. */
    public static class Result implements Parcelable {

        @SerializedName("userName")
        private String userName;
        @SerializedName("realName")
        private String realName;
        @SerializedName("certificateNo")
        private String certificateNo;
        @SerializedName("mt4Id")
        private int mt4Id;
        @SerializedName("userStatus")
        private int userStatus;

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public int getMt4Id() {
            return mt4Id;
        }

        /** Where the user stands with the account opening. */
        public int getUserStatus() {
            return userStatus;
        }

        /**
         * Reads five values in the order writeToParcel writes them: three strings, then mt4Id and
         * userStatus as ints.
         */
        protected Result(Parcel in) {
            userName = in.readString();
            realName = in.readString();
            certificateNo = in.readString();
            mt4Id = in.readInt();
            userStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeString(realName);
            dest.writeString(certificateNo);
            dest.writeInt(mt4Id);
            dest.writeInt(userStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
