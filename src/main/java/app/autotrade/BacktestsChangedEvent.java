package app.autotrade;

/**
 * Posted when the user's backtests changed; the backtest list refreshes on it.
 */
public class BacktestsChangedEvent extends BaseEvent {
}
