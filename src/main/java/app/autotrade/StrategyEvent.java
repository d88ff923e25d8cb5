/*
 * Carries one WtStrategy fixed at construction, and getStrategy returns that same reference.
 */
package app.autotrade;

import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class StrategyEvent extends BaseEvent{
    private WtStrategy strategy;

    public StrategyEvent(WtStrategy strategy){
        this.strategy = strategy;
    }

    public WtStrategy getStrategy() {
        return strategy;
    }
}
