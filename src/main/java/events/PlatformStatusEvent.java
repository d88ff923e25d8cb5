package events;

import app.autotrade.BaseEvent;

import android.content.Context;

import watt.app.android.bean.AppDic;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;

/**
 * Event describing a trading client's status for one of two platform kinds. The caller sets the
 * platform and the matching status through setters. getStatusText and isReady then read the status
 * selected by the platform field, so a status set for the other platform is ignored.
 */
public class PlatformStatusEvent extends BaseEvent {

    private TCPlatform.PlatformType platform;
    private MT4Dict.CLIENT_STATUS mt4Status;
    private MT5Dict.CLIENT_STATUS mt5Status;

    public String getStatusText(Context context) {

        // Any platform other than MT4, including an unset platform, falls through to the MT5
        // branch.
        if (platform == TCPlatform.PlatformType.MT4) {
            return AppDic.getMt4StatusText(context, mt4Status);
        } else {
            return AppDic.getMt5StatusText(context, mt5Status);
        }
    }

    public boolean isReady() {

        if (platform == TCPlatform.PlatformType.MT4) {
            // Returns false while the selected status is still unset, because null never equals
            // READY.
            return mt4Status == MT4Dict.CLIENT_STATUS.READY;
        } else {
            return mt5Status == MT5Dict.CLIENT_STATUS.READY;
        }
    }

    public void setMt4Status(MT4Dict.CLIENT_STATUS mt4Status) {

        this.mt4Status = mt4Status;
    }

    public void setMt5Status(MT5Dict.CLIENT_STATUS mt5Status) {

        this.mt5Status = mt5Status;
    }

    public void setPlatform(TCPlatform.PlatformType platform) {

        this.platform = platform;
    }
}
