/*
 * Copies a TCTradeRecord into a WtTradeRecord field by field, then fills the symbol id and display
 * name from SymbolManager. It also unboxes Double and Long lists into primitive arrays.
 */
package watt.app.android.utils;

import java.util.List;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;

public class TradeRecordConverter {

    public static WtTradeRecord convert(TCTradeRecord tcTradeRecord) {
        // 创建 WtTradeRecord 对象
        WtTradeRecord wtTradeRecord = new WtTradeRecord();

        // 逐个字段映射到 WtTradeRecord
        if (tcTradeRecord == null) {
            // A null source gives null, not an empty record.
            return null;
        }
        wtTradeRecord.setOrder(tcTradeRecord.getOrder());
        wtTradeRecord.setCmd(tcTradeRecord.getCmd());
        wtTradeRecord.setSymbol(tcTradeRecord.getSymbol());
        wtTradeRecord.setDigits(tcTradeRecord.getDigits());
        wtTradeRecord.setVolume(tcTradeRecord.getVolume());
        wtTradeRecord.setOpenPrice(tcTradeRecord.getOpen_price());
        wtTradeRecord.setOpenTime(tcTradeRecord.getOpen_time());
        wtTradeRecord.setClosePrice(tcTradeRecord.getClose_price());
        wtTradeRecord.setCloseTime(tcTradeRecord.getClose_time());
        wtTradeRecord.setSl(tcTradeRecord.getSl());
        wtTradeRecord.setTp(tcTradeRecord.getTp());
        wtTradeRecord.setMarginRate(tcTradeRecord.getMargin_rate());
        wtTradeRecord.setMt5MarginLots(tcTradeRecord.getMt5MarginLots());
        wtTradeRecord.setMt5PendingMarginPrice(tcTradeRecord.getMt5PendingMarginPrice());
        wtTradeRecord.setTaxes(tcTradeRecord.getTaxes());
        wtTradeRecord.setStorage(tcTradeRecord.getStorage());
        wtTradeRecord.setCommission(tcTradeRecord.getCommission());
        wtTradeRecord.setProfit(tcTradeRecord.getProfit());
        wtTradeRecord.setTimestamp(tcTradeRecord.getTimestamp());
        wtTradeRecord.setExpiration(tcTradeRecord.getExpiration());
        wtTradeRecord.setComment(tcTradeRecord.getComment());

        // The lookup uses the symbol name just copied. When SymbolManager finds no match, symbolId
        // and symbol_zh keep their default values.
        WtSymbol symbol = SymbolManager.getSymbolByName(wtTradeRecord.getSymbol());
        if(symbol != null) {
            wtTradeRecord.setSymbolId(symbol.getSymbolId());
            // symbol_zh takes the WtSymbol's name, not its id.
            wtTradeRecord.setSymbol_zh(symbol.getName());
        }
        return wtTradeRecord;
    }

    public static double[] toDoubleArray(List<Double> list) {
        // A null list throws NullPointerException, and so does any null element when it is
        // unboxed.
        double[] result = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static long[] toLongArray(List<Long> list) {
        long[] result = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

}
