/*
 * Orders account history records for display by choosing one sort timestamp per record and
 * comparing them so later timestamps come first.
 */
package watt.app.android.activities.trade.position;

import java.util.Comparator;

import watt.app.android.bean.WtTradeRecord;
import watt.app.mt4sdk.MT4Def;

// Newest first: trades by close time, cmd 6 and 7 entries by open time
class RecordTimeComparator implements Comparator<WtTradeRecord> {
    public int compare(WtTradeRecord o1, WtTradeRecord o2) {
        // Each side's key is chosen on its own, so a balance entry and a closed trade are compared
        // across different time fields.
        long sortTime1 = (o1.getCmd() != MT4Def.OP_BALANCE && o1.getCmd() != MT4Def.OP_CREDIT)  ? o1.getCloseTime():o1.getOpenTime();
        long sortTime2 = (o2.getCmd() != MT4Def.OP_BALANCE && o2.getCmd() != MT4Def.OP_CREDIT)  ? o2.getCloseTime():o2.getOpenTime();
        long diff = sortTime1 - sortTime2;
        // For keys 200 and 100, diff is 100 and the method returns -1, putting o1 first; inverting
        // the usual sign gives descending order.
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        }
        return 0;
    }

}
