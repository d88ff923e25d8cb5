/*
 * Dialog action that asks TradeSummaryActivity to open its trading account login through
 * openTradeLogin.
 */
package watt.app.android.activities.trade.trade;

import watt.app.android.activities.common.CommonDialog;

class RefreshTabsCallback implements CommonDialog.ClickAction 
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
