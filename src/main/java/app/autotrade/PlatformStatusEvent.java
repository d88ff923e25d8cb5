/*
 * Holds a platform type and separate MT4 and MT5 client statuses, all filled through setters. Both
 * query methods read only the status that matches the platform.
 */
package app.autotrade;

import android.content.Context;

import watt.app.android.bean.AppDic;
import watt.app.android.tradeSdk.common.pftc.TCPlatform.PlatformType;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;

public class PlatformStatusEvent extends BaseEvent {
    private PlatformType platform;
    private MT4Dict.CLIENT_STATUS mt4Status;
    private MT5Dict.CLIENT_STATUS mt5Status;

    /**
     * Any platform other than MT4, an unset (null) platform included, takes the MT5 branch and
     * reads mt5Status.
     */
    public String getStatusText(Context c) {
        if (platform == PlatformType.MT4)
            return AppDic.getMt4StatusText(c, mt4Status);
        else
            return AppDic.getMt5StatusText(c, mt5Status);
    }

    /**
     * A status left unset is null and never equals READY, so, for example, platform MT4 with only
     * setMt5Status called returns false.
     */
    public boolean isReady() {
        if (platform == PlatformType.MT4)
            return mt4Status == MT4Dict.CLIENT_STATUS.READY;
        else
            return mt5Status == MT5Dict.CLIENT_STATUS.READY;
    }

    public void setMt4Status(MT4Dict.CLIENT_STATUS status) {
        mt4Status = status;
    }

    public void setMt5Status(MT5Dict.CLIENT_STATUS status) {
        mt5Status = status;
    }

    public void setPlatform(PlatformType type) {
        platform = type;
    }

}
