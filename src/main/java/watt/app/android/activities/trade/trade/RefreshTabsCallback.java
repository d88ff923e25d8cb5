/*
 * Dialog action that asks TradeSummaryActivity to open its trading account login through
 * openTradeLogin.
 */
package watt.app.android.activities.trade.trade;

import watt.app.android.activities.common.CommonDialogs;

class RefreshTabsCallback implements CommonDialogs.ActionCallback 
{
	final TradeSummaryActivity activity;

	RefreshTabsCallback(TradeSummaryActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void call() 
	{
		activity.openTradeLogin();
	}
}
