/*
 * Java wrapper around a native client from the mt4-lib library. Each instance holds a handle made
 * by constructClient and released by destructClient in finalize. Its native methods cover
 * connecting, logging in, pumping updates, trading, bar data and OTP operations. Static methods
 * cover library-wide activation and the version query. setPumping accepts an MT4PumpingDelegate,
 * whose callbacks each receive the client.
 */
package watt.app.mt4sdk;

import android.content.Context;

public class MT4Client {

    protected long nativeClient;
    protected MT4PumpingDelegate delegate;

    public MT4Client() {
        // Uses client type 11 when no type is given.
        this(11);
    }

    public MT4Client(int type) {
        // This handle is the only link to the native object and is handed to destructClient when
        // the object is finalized.
        nativeClient = constructClient(type);
    }

    // region Common utils
    public static native boolean activate(Context context);
    public static native boolean activate(String key);
    public static native boolean isActivate();
    public static native int getVersion();
    public static native String makeActivateRequest();
    // endregion

    protected native long constructClient(int type);
    protected native void destructClient(long handle);

    // region Public definition
    public native boolean ping();

    public native void close();

    public native MT4Def.MT4Error getLastError();

    public native MT4Def.MT4PumpingResult setPumping(MT4PumpingDelegate delegate);

    public native MT4Def.MT4ServerListResult getServerList();

    public native MT4Def.MT4SymbolGroupResult getSymbolGroup(byte[] server);

    public native MT4Def.MT4SymbolListResult getSymbolList(byte[] server);

    public native void setPumpingCode(int[] pumpingCode);

    public native void pumpingRunLooper();

    public native boolean connect(String server, int mode, int timeoutMSec);

    public native boolean login(int login, final String password);

    public native MT4Def.MT4HistoryOrderResult getHistoryOrder(long from, long to);

    /**
     * Convenience overload: copies each argument into the matching field of a new MT4TradeParam
     * and passes it to the native trade with the same index.
     */
    public void trade(long index, int type, int op, int order, int orderby, String symbol, int volume, double price, double sl, double tp, int ie_deviation, String comment, long expiration) {
        MT4Def.MT4TradeParam param = new MT4Def.MT4TradeParam();
        param.type = type;
        param.op = op;
        param.order = order;
        param.orderby = orderby;
        param.symbol = symbol;
        param.volume = volume;
        param.price = price;
        param.sl = sl;
        param.tp = tp;
        param.ie_deviation = ie_deviation;
        param.comment = comment;
        param.expiration = expiration;
        trade(index, param);
    }

    public native void trade(long tradeIndex, MT4Def.MT4TradeParam param);

    public native boolean changePassword(String password);

    public native void getBarData(MT4Def.MT4BarDataParam[] param);

    public native boolean otpBind(int m_number, String otp_pwd);

    public native boolean otpSetDevice(byte[] m_device);

    public native boolean otpUnBind(int m_account, String otp_pwd, String pwd);

    public native boolean otpLogin(int m_account, String otp_pwd, String pwd);

    public native byte[] otpGetDevice();

    public native String otpGetPassword();

    public native int otpGetPasswordExp();

    @Override
    protected void finalize() throws Throwable {
        // Frees the native handle when the object is garbage collected, then runs the superclass
        // finalizer.
        destructClient(nativeClient);
        super.finalize();
    }
    // endregion

    static {
        // Loads the native library when the class is initialized, before any native method here
        // can run.
        System.loadLibrary("mt4-lib");
    }
}
