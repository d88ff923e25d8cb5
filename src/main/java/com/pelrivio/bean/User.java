/*
 * Holds four strings, UserName, LoginTime, DevId and Token, with accessors. It flattens them to a
 * Parcel in that order and reads them back in the same order.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    /**
     * The public constructor leaves this default in place until setUserName is called. The Parcel
     * constructor replaces it with whatever was written, including null.
     */
    private String UserName = "sampleUser";
    private String LoginTime;
    private String DevId;
    private String Token;

    public User() {
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getDevId() {
        return DevId;
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    @Override
    public String toString() {
        // Token is left out of the text, and pwd always prints as an empty pair of quotes, so
        // logging this object does not show the token.
        return "User{" +
                "UserName='" + UserName + '\'' +
                ", pwd=''" +
                ", LoginTime='" + LoginTime + '\'' +
                ", DevId='" + DevId + '\'' +
                '}';
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserName);
        dest.writeString(this.LoginTime);
        dest.writeString(this.DevId);
        dest.writeString(this.Token);
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Changing only one of the two
     * methods would swap values between fields.
     */
    protected User(Parcel in) {
        this.UserName = in.readString();
        this.LoginTime = in.readString();
        this.DevId = in.readString();
        this.Token = in.readString();
    }
}
