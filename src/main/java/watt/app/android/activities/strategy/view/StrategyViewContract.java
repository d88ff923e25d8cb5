/*
 * Empty abstract type with no members.
 */
package watt.app.android.activities.strategy.view;

public abstract class StrategyViewContract {
}
