/*
 * Sends new orders, pending orders and position closes to the trading server through
 * TCLoginHelper. The send call is chosen by the symbol's execution mode: request, instant or
 * market. Lot sizes become integer volumes by moving the decimal point two places, so 1.25 lots
 * become 125. placeOrder wraps submitOrder with a callback that opens the result screen for the
 * first returned record of the same symbol, or shows an alert on failure. An exception thrown
 * while sending dismisses the loading dialog and is shown to the user. The investor-password error
 * gets its own message.
 */
package app.market.cache;

import com.pelrivio.R;

import java.math.BigDecimal;
import java.util.Iterator;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.trade.trade.ForexTradeResultActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.OrderCallback;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.mt4.def.MT4Dict$POSITION_EXE_MODE;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.TradeRecordConverter;

/**
 * <p>Sends orders by the symbol's execution mode (instant, request, market) and places pending orders.</p>
 */
public class TradeOrderSender {

    public static TradeOrderSender INSTANCE = new TradeOrderSender();

    
    private TradeOrderSender() {
    }

    private OrderCallback createResultCallback(MyBaseActivity activity, boolean isLimit, WtSymbol symbol) {
        // On success only records whose symbol matches are considered, and the loop stops after
        // the first one; the trade-success event is logged even when none matches.
        return (service, success, retCode, retMsg, records) -> {
            if (success) {
                Iterator<TCTradeRecord> it = records.iterator();
                while (it.hasNext()) {
                    TCTradeRecord tcRec = it.next();
                    if (!symbol.getSymbol().equals(tcRec.getSymbol())) {
                        continue;
                    }
                    WtTradeRecord wtRec = TradeRecordConverter.convert(tcRec);
                    // Volume is held in hundredths of a lot, the reverse of the send-time
                    // conversion, so 125 becomes 1.25 lots for the margin calculation.
                    double lots = wtRec.getVolume() / 100.0;
                    double margin = TradeMarginCalculator.calcMarginForVolume(
                            symbol, wtRec.isBuy(), lots, wtRec.getOpenPrice());
                    activity.startIntent(
                            ForexTradeResultActivity.newIntent(activity, wtRec, margin, isLimit));
                    activity.dismissLoadingDialog();
                    break;
                }
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.tradeSuccess);
            } else {
                // For a pending order, the bad-stops code shows the pending-order message instead
                // of the server text.
                if (isLimit && retCode.equalsIgnoreCase("ret_trade_bad_stops")) {
                    activity.showAlert(activity.getString(R.string.ret_trade_bad_pending));
                } else {
                    activity.showAlert(retMsg);
                }
                activity.dismissLoadingDialog();
            }
        };
    }

    public void executeOrder(MyBaseActivity activity, WtSymbol symbol, long ticket, double price, double lots, int deviation, OrderCallback rawCallback) {
        if (symbol == null) {
            activity.showAlert(activity.getResources().getString(R.string.ret_invalid_data));
            return;
        }
        // Same hundredths-of-a-lot volume as on open, truncated by intValue: 0.123 lots give 12.
        int posVolume = BigDecimal.valueOf(lots).movePointRight(2).intValue();
        MT4Dict$POSITION_EXE_MODE exeMode = MT4Dict$POSITION_EXE_MODE.getEnumByValue(symbol.getExemode());
        try {
            switch (exeMode) {
                case EXE_REQUEST:
                    TCLoginHelper.closeOrderRequest(ticket, symbol.getSymbol(), price, posVolume, rawCallback);
                    return;
                case EXE_INSTANT:
                    // A zero deviation falls back to the stored default before an instant close.
                    if (deviation == 0) {
                        deviation = AppSp.getDefaultDeviation();
                    }
                    TCLoginHelper.closeOrderInstant(ticket, symbol.getSymbol(), price, posVolume, deviation, rawCallback);
                    return;
                case EXE_MARKET:
                    TCLoginHelper.closeOrderMarket(ticket, symbol.getSymbol(), posVolume, rawCallback);
                    return;
                default:
                    // Other execution modes send nothing and give no feedback.
                    return;
            }
        } catch (Exception ex) {
            activity.dismissLoadingDialog();
            // The investor-password error is recognised by its message text, compared without
            // regard to case.
            if ("err_investor_password_not_allowed".equalsIgnoreCase(ex.getMessage())) {
                activity.showToastIfNotBlank(activity.getResources().getString(R.string.ret_investor_password_not_allowed));
            } else {
                activity.showThrowable(ex);
            }
        }
    }

    public void placeOrder(MyBaseActivity activity, WtSymbol symbol, boolean isLimit, boolean isBuy, double stopPrice, double lots, double tp, double sl, int deviation, int expiryTime) {
        OrderCallback cb = createResultCallback(activity, isLimit, symbol);
        submitOrder(activity, symbol, isLimit, isBuy, stopPrice, lots, tp, sl, deviation, expiryTime, cb);
    }

    public void submitOrder(MyBaseActivity activity, WtSymbol symbol, boolean isLimit, boolean isBuy, double stopPrice, double lots, double tp, double sl, int deviation, int expiryTime, OrderCallback rawCallback) {
        if (!TCLoginHelper.isConnected()) {
            activity.showAlert(activity.getResources().getString(R.string.disconnected_try));
            return;
        }
        int posType;
        int posVolume;
        // A pending order takes its type from getPriceZone for the side and price. For a market
        // order, posVolume carries the side, 0 for buy and 1 for sell, and the open calls pass it
        // as their first argument.
        if (isLimit) {
            posType = TradeMarginCalculator.getPriceZone(symbol, isBuy, stopPrice);
            posVolume = 0;
        } else {
            posType = 4;
            posVolume = isBuy ? 0 : 1;
        }
        String symStr = symbol.getSymbol();
        // Lots in hundredths, truncated: 0.123 lots give 12.
        int posVolume2 = BigDecimal.valueOf(lots).movePointRight(2).intValue();
        if (symStr == null) {
            activity.showAlert(activity.getResources().getString(R.string.ret_invalid_data));
            return;
        }
        // A pending order needs a non-zero price.
        if (isLimit && stopPrice == 0.0d) {
            activity.showAlert(activity.getResources().getString(R.string.tp_sl_tip_set_quote));
            return;
        }
        try {
            activity.showLoading();
            // The symbol is looked up again by name, and that lookup's execution mode, not the
            // passed symbol's, picks the send path.
            WtSymbol wtSym = SymbolManager.getSymbolByName(symStr);
            if (wtSym == null) {
                activity.dismissLoadingDialog();
                activity.showAlert(activity.getResources().getString(R.string.ret_invalid_data));
                return;
            }
            MT4Dict$POSITION_EXE_MODE exeMode = MT4Dict$POSITION_EXE_MODE.getEnumByValue(wtSym.getExemode());
            if (isLimit) {
                // A positive expiry is shifted by the time zone offset in hours times 3600
                // seconds, so 1000 with an offset of 2 becomes 8200; 0 or a negative expiry is
                // sent unchanged.
                TCLoginHelper.sendPendingOrder(posType, symStr, stopPrice, posVolume2, sl, tp,
                        expiryTime > 0 ? expiryTime + (CurrencySymbolUtils.getTimeZoneOffsetHours() * 3600) : expiryTime, rawCallback);
                return;
            }
            // The market price for the chosen side is read from the passed symbol.
            double orderPrice = symbol.getOpenPrice(isBuy);
            switch (exeMode) {
                case EXE_REQUEST:
                    TCLoginHelper.openOrderRequest(posVolume, symStr, orderPrice, posVolume2, sl, tp, rawCallback);
                    return;
                case EXE_INSTANT:
                    if (deviation == 0) {
                        deviation = AppSp.getDefaultDeviation();
                    }
                    TCLoginHelper.openOrderInstant(posVolume, symStr, orderPrice, deviation, posVolume2, sl, tp, rawCallback);
                    return;
                case EXE_MARKET:
                    TCLoginHelper.openOrderMarket(posVolume, symStr, posVolume2, sl, tp, rawCallback);
                    return;
                default:
                    return;
            }
        } catch (Exception ex) {
            activity.dismissLoadingDialog();
            if ("err_investor_password_not_allowed".equalsIgnoreCase(ex.getMessage())) {
                activity.showToastIfNotBlank(activity.getResources().getString(R.string.ret_investor_password_not_allowed));
            } else {
                activity.showThrowable(ex);
            }
        }
    }
}
