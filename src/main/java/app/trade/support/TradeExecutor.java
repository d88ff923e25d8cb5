package app.trade.support;

import com.pelrivio.R;

import java.math.BigDecimal;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.trade.trade.ForexTradeResultActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.TradeRecordConverter;

/**
 * 下单流程管理
 */
public class TradeExecutor {
    /**
     * Created eagerly in the static initializer; the private constructor keeps this the only
     * instance.
     */
    public static TradeExecutor instance;

    static {
        instance = new TradeExecutor();
    }

    private TradeExecutor() {

    }

    /**
     * 触发下单
     * <p>
     * With isPending set the order is sent with its price, stops and expiry (a positive expiry is
     * shifted by the server time-zone offset); otherwise it is sent at the symbol's current price
     * according to the symbol's execution mode.
     */
    public void sendTradeRequest(MyBaseActivity activity, WtSymbol symbol,
                                 boolean isPending, boolean bDealType, double price, double volume, double tp, double sl, int deviation
            , int expiresec, TradeCallback tcb) {

        if (TCLoginHelper.isLoggedIn()) {
            // Order type defaults to 0 and is 1 for a non-pending order with bDealType false.
            // Pending orders take the type from TradeMarginCalculator.getPriceZone.
            int type = 0;
            if (isPending) {
                type = TradeMarginCalculator.getPriceZone(symbol, bDealType, price);
            } else if (!bDealType) {
                type = 1;
            }

            final String symbolName = symbol.getSymbol();
            // The volume is sent as an int in hundredths of a lot, truncated: 1.2599 becomes 125.
            final int volumeHundredths = BigDecimal.valueOf(volume).movePointRight(2).intValue();

            if (symbolName == null) {
                activity.showToast(activity.getResources().getString(R.string.ret_invalid_data));
                return;
            }

            // Only pending orders are rejected on a zero price, because the other branches send
            // the quote price instead.
            if (isPending && (price == 0)) {
                activity.showToast(activity.getResources().getString(R.string.tp_sl_tip_set_quote));
                return;
            }
            try {
                // Loading is dismissed here only on the failure paths. Once a request is sent, it
                // stays visible until the callback dismisses it.
                activity.showLoading();
                // The execution mode comes from the repository symbol found by name, while the
                // quote price below comes from the passed symbol.
                WtSymbol wtSymbol = SymbolManager.getSymbolByName(symbolName);
                if (wtSymbol == null) {//非法的symbol名称、symbol 正常情况下不为null
                    activity.dismissLoading();
                    activity.showToast(activity.getResources().getString(R.string.ret_invalid_data));
                    return;
                }

                MT4Dict.POSITION_EXE_MODE exemode = MT4Dict.POSITION_EXE_MODE.getEnumByValue(wtSymbol.getExemode());

                if (isPending) {
                    // expiry is shifted by the server time-zone offset (hours)
                    if (expiresec > 0) {
                        // Applies only to a positive expiry; 0 or a negative value passes through
                        // unchanged. With a 2-hour offset, 1000 becomes 1000 + 7200 = 8200.
                        expiresec = expiresec + CurrencySymbolUtils.getTimeZoneOffsetHours() * 3600;
                    }

                    TCLoginHelper.openPendingOrder(type, symbolName, price, volumeHundredths, sl, tp, expiresec, tcb);
                } else {
                    double quotePrice = symbol.getOpenPrice(bDealType);
                    switch (exemode) {
                        case EXE_INSTANT:
                            // A deviation of 0 means the default stored in AppSp is used.
                            int per = (deviation == 0 ? AppSp.getDefaultDeviation() : deviation);
                            TCLoginHelper.openInstantOrder(type, symbolName, quotePrice, per, volumeHundredths, sl, tp, tcb);
                            break;
                        case EXE_REQUEST:
                            TCLoginHelper.openRequestOrder(type, symbolName, quotePrice, volumeHundredths, sl, tp, tcb);
                            break;
                        case EXE_MARKET:
                            TCLoginHelper.openMarketOrder(type, symbolName, volumeHundredths, sl, tp, tcb);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                activity.dismissLoading();
                // A case-insensitive match on the exception message selects the investor-password
                // alert. Any other exception goes to the activity's generic handler.
                if ("err_investor_password_not_allowed".equalsIgnoreCase(e.getMessage())) {
                    activity.showAlert(activity.getResources().getString(R.string.ret_investor_password_not_allowed));
                } else {
                    activity.handleException(e);
                }

            }
        } else {
            // When not logged in, nothing is sent and loading is never shown.
            activity.showToast(activity.getResources().getString(R.string.disconnected_try));
        }
    }

    /**
     * Acts on an existing ticket according to the symbol's execution mode. Unlike
     * sendTradeRequest, it checks neither login nor price and shows no loading, but it dismisses
     * loading on failure.
     */
    public void sendInstantOrder(MyBaseActivity activity, WtSymbol symbol, long ticket, double price, double volume,
                                 int deviation, TradeCallback tcb) {
        if (symbol == null) {
            activity.showToast(activity.getResources().getString(R.string.ret_invalid_data));
            return;
        }

        final int volumeHundredths = BigDecimal.valueOf(volume).movePointRight(2).intValue();
        MT4Dict.POSITION_EXE_MODE mode = MT4Dict.POSITION_EXE_MODE.getEnumByValue(symbol.getExemode());

        try {
            switch (mode) {
                case EXE_INSTANT:
                    int per = (deviation == 0 ? AppSp.getDefaultDeviation() : deviation);
                    TCLoginHelper.closeInstantly(ticket, symbol.getSymbol(), price, volumeHundredths, per, tcb);
                    break;
                case EXE_REQUEST:
                    TCLoginHelper.closeByRequest(ticket, symbol.getSymbol(), price, volumeHundredths, tcb);
                    break;
                case EXE_MARKET:
                    TCLoginHelper.closeAtMarket(ticket, symbol.getSymbol(), volumeHundredths, tcb);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            activity.dismissLoading();
            if ("err_investor_password_not_allowed".equalsIgnoreCase(e.getMessage())) {
                activity.showAlert(activity.getResources().getString(R.string.ret_investor_password_not_allowed));
            } else {
                activity.handleException(e);
            }
        }

    }

    /**
     * Only the first record whose symbol matches opens the result screen; records for other
     * symbols are skipped. Success is logged to analytics whether or not a match was found.
     */
    private TradeCallback createResultCallback(MyBaseActivity activity, boolean isPending, WtSymbol symbol) {
        return (bar, success, code, errMsg, result) -> {
            if (success) {
                for (TCTradeRecord tradeRecord : (java.util.List<TCTradeRecord>) result) {
                    if (!symbol.getSymbol().equals(tradeRecord.getSymbol()))
                        continue;

                    WtTradeRecord record = TradeRecordConverter.convert(tradeRecord);
                    // Record volume is in hundredths here: 150 becomes 1.5.
                    double lots = record.getVolume() / (double) 100;
                    activity.launchActivity(ForexTradeResultActivity.newIntent(activity, record,
                            TradeMarginCalculator.calcMarginForVolume(symbol, record.isBuy(), lots, record.getOpenPrice()), isPending));
                    break;
                }
                activity.dismissLoading();
                AnalyticsUtils.reportEvent(AnalyticsUtils.tradeSuccess);
            } else {
                // For pending orders, the bad-stops code is shown as the pending-order message.
                // Other failures show the server's text as is.
                if (isPending && code.equalsIgnoreCase("ret_trade_bad_stops")) {
                    activity.showToast(activity.getString(R.string.ret_trade_bad_pending));
                } else {
                    activity.showToast(errMsg);
                }
                activity.dismissLoading();
            }
        };
    }

    public void placeOrder(MyBaseActivity activity, WtSymbol symbol, boolean isPending, boolean bDealType, double price, double volume, double tp, double sl, int deviation
            , int expiresec) {
        sendTradeRequest(activity, symbol, isPending, bDealType, price, volume, tp,
                sl, deviation, expiresec, createResultCallback(activity, isPending, symbol));
    }

    /**
     * Same as {@link #placeOrder} but runs the caller-supplied {@code onSuccess}
     * callback when the order succeeds, then performs the standard result handling.
     */
    public void placeOrderThen(MyBaseActivity activity, WtSymbol symbol, boolean isPending, boolean bDealType,
                                double price, double volume, double tp, double sl, int deviation, int expiresec,
                                Runnable onSuccess) {
        TradeCallback inner = createResultCallback(activity, isPending, symbol);
        // onSuccess runs before the standard handling and only on success. A null onSuccess simply
        // falls through to the standard handling.
        TradeCallback wrapped = (bar, success, code, errMsg, result) -> {
            if (success && onSuccess != null) onSuccess.run();
            inner.onResult(bar, success, code, errMsg, result);
        };
        sendTradeRequest(activity, symbol, isPending, bDealType, price, volume, tp,
                sl, deviation, expiresec, wrapped);
    }
}
