/*
 * Dialog action that sends the user from TradeSummaryActivity back to MainActivity by calling its
 * backToMain method.
 */
package watt.app.android.activities.trade.trade;

import watt.app.android.activities.common.CommonDialog;

class BackToMainCallback implements CommonDialog.ClickAction 
{
	final TradeSummaryActivity activity;

	BackToMainCallback(TradeSummaryActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void call() 
	{
		activity.backToMain();
	}
}
