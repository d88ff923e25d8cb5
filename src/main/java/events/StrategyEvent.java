package events;

import app.autotrade.BaseEvent;

import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * Event wrapping one strategy object, set in the constructor and returned unchanged by
 * getStrategy.
 */
public class StrategyEvent extends BaseEvent {

    private WtStrategy strategy;

    public StrategyEvent(WtStrategy strategy) {

        this.strategy = strategy;
    }

    public WtStrategy getStrategy() {

        return strategy;
    }
}
