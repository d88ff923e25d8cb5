package watt.app.android.tradeSdk.common.utils;

import app.model.BarReply;
import app.model.BarRequest;

public class TradeUtils {

    /**
     * 格式化部分字典的Key
     */
    public static String formatPairKey(BarRequest request) {
        // The period is part of the key, so the same name with different periods gives
        // distinct keys. For example, "EURUSD" with period 5 gives "EURUSD-5".
        return request.getName() + '-' + request.getPeriod();
    }

    /**
     * 是否只有一个时间为0的条目
     */
    public static boolean isSingleZeroEntry(BarReply bars) {
        // An empty bar array gives false.
        if (bars.getBars().length == 1 && bars.getBars()[0].getTime() == 0L) {
            return true;
        } else {
            return false;
        }
    }

}
