/*
 * Symbol-menu listener that publishes the selected symbol as a SymbolEvent on the default
 * EventBus, where registered subscribers pick it up to act on the change.
 */
package watt.app.android.activities.chart.land;

import app.autotrade.SymbolEvent;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.activities.common.ChangeSymbolMenu;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;

class SymbolSelectTradeCallback implements ChangeSymbolMenu.OnSymbolSelectedListener {
    final ChartLandActivity activity;

    SymbolSelectTradeCallback(ChartLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] forex_types) {
        // Null selections stop here, so only a real symbol is ever wrapped and posted.
        if (symbol == null) {
            return;
        }
        EventBus.getDefault().post(new SymbolEvent(symbol));
    }
}
