/*
 * Builds the login frame sent once a SocketClient connects. A User carrying the device id, the
 * current login time and an MD5 token is serialized to JSON with Gson and encoded as UTF-8. That
 * payload is wrapped in a five-byte header: three protocol constant bytes plus a two-byte
 * big-endian payload length. Both constructors assemble the same frame and differ only in where
 * the device id comes from. The array is built once during construction, and SendData hands it
 * out.
 */
package com.pelrivio.forexproduct.service;

import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.pelrivio.bean.User;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.ProtocolConstants;
import com.pelrivio.util.TokenUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 推送注册实体类
 * 使用方法：将手机上的DevId写入实体类，之后通过SendData()得到要发送的byte[]数组
 * 在SocketClient连接成功后发送即可
 */
public class ClientPushMessage implements Serializable {

    private static final long serialVersionUID = -6083872909378830262L;
    private TelephonyManager tm;
    /**
     * Complete frame, always five header bytes plus the payload length; it is final and assigned
     * only in the constructors.
     */
    private final byte[] sendData;
    private User mUser;
    private String mDeviceId;
    private byte[] firstbyte = new byte[]{ProtocolConstants.FirstPart.VALUE};
	private byte[] Secondbyte = new byte[]{ProtocolConstants.SecondPart.VALUE};
	private byte[] Thirdbyte = new byte[]{ProtocolConstants.ThirdPart.VALUE};
	private byte[] highDigits = new byte[1];
    private byte[] lowDigits = new byte[1];


    public ClientPushMessage(TelephonyManager tm) {
        this.tm = tm;
        this.mDeviceId = tm.getDeviceId();
        this.mUser = new User();
        mUser.setDevId(mDeviceId);
        mUser.setLoginTime(DateUtil.getCurrentTime());
        // The login time must be set before this line, because the token hashes the salt string,
        // login time, user name and device id, concatenated in that order.
        mUser.setToken(TokenUtil.md5Hex("TOKEN_SALT_PLACEHOLDER" + mUser.getLoginTime() +mUser.getUserName()+ mUser.getDevId()));
        LogUtil.log("mUser.toString()>>>>>>>"+mUser.toString());
        Gson gson = new Gson();
        String dataStr = gson.toJson(mUser);
        byte[] dataByte=new byte[1];
        // If UTF-8 encoding fails, lens stays 0 and the frame is only the five header bytes with a
        // zero length.
        int lens = 0;
        try {
            dataByte = dataStr.getBytes("UTF-8");
            lens = dataByte.length; //得到指令data，指令中data部分的长度，2个byte值范围：0-65535
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The length goes out big-endian in two bytes: for a 300-byte payload the high byte is 300
        // >> 8 = 1 and the low byte is 300 % 256 = 44. Lengths above 65535 do not fit, since the
        // high byte keeps only bits 8 to 15.
        highDigits[0] = (byte) (lens >>8);
        lowDigits[0] = (byte) (lens % 256);
        sendData = new byte[lens + 5];   //总长度
        sendData[0] = ProtocolConstants.FirstPart.VALUE;
        sendData[1] = ProtocolConstants.SecondPart.VALUE;
        sendData[2] = ProtocolConstants.ThirdPart.VALUE;
        sendData[3] = highDigits[0] ;   //data数据长度（高字节）
        sendData[4] = lowDigits[0];   //data数据长度（低字节）
        int j = 0;
        // Copies the payload directly after the header, so payload byte j lands at index j + 5.
        for (int i = 5; i < (lens + 5); i++) {
            sendData[i] = dataByte[j];
            j++;
        }

    }
    /**
     * Builds the same frame as the TelephonyManager constructor, for callers that already hold a
     * device id.
     */
    public ClientPushMessage(String devId) {
        this.mDeviceId =devId;

        this.mUser = new User();
        mUser.setDevId(mDeviceId);
        mUser.setLoginTime(DateUtil.getCurrentTime());
        mUser.setToken(TokenUtil.md5Hex("TOKEN_SALT_PLACEHOLDER" + mUser.getLoginTime() +mUser.getUserName()+ mUser.getDevId()));
        LogUtil.log("mUser.toString()>>>>>>>"+mUser.toString());
        Gson gson = new Gson();
        String dataStr = gson.toJson(mUser);
        byte[] dataByte=new byte[1];
        int lens = 0;
        try {
            dataByte = dataStr.getBytes("UTF-8");
            lens = dataByte.length; //得到指令data，指令中data部分的长度，2个byte值范围：0-65535
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        highDigits[0] = (byte) (lens >>8);
        lowDigits[0] = (byte) (lens % 256);
        sendData = new byte[lens + 5];   //总长度
        sendData[0] = ProtocolConstants.FirstPart.VALUE;
        sendData[1] = ProtocolConstants.SecondPart.VALUE;
        sendData[2] = ProtocolConstants.ThirdPart.VALUE;
        sendData[3] = highDigits[0] ;   //data数据长度（高字节）
        sendData[4] = lowDigits[0];   //data数据长度（低字节）
        int j = 0;
        for (int i =5;i<sendData.length;i++){
            sendData[i] = dataByte[j];
            j++;
        }
        LogUtil.log(sendData.length);

    }

    /**
     * Returns the stored array itself, so every caller shares the frame built at construction.
     */
    public byte[] SendData() {
        return sendData;
    }
}
