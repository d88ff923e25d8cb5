/*
 * Extends Msg with one WtStrategy reference, so a strategy message carries every Msg field plus
 * the related strategy object, which is null until set.
 */
package watt.app.android.webapi.message.bean;

import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class StrategyMsg extends Msg {
    private WtStrategy strategy;

    public WtStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(WtStrategy strategy) {
        this.strategy = strategy;
    }
}
