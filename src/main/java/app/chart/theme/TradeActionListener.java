package app.chart.theme;

import watt.app.android.bean.WtTradeRecord;

/**
 * onSelect passes only an index, while onTradeRecord passes the record itself. setEnabled is the
 * only method that takes a value to apply rather than reporting an event.
 */
public interface TradeActionListener {
	
	/**
	 * Call when goin' to show
	 */
	public void onShow();
	
	/**
	 * Call when goin' to close.
	 */
	public void onDismiss();
	
	/**
	 * Call when user wants to reset something.
	 */
	public void onReset();
	
	/**
	 * Call when user wants to close everything.
	 */
	public void onClose();
	
	/**
	 * Call when user want to redraw everything.
	 */
	public void onRefresh();
	
	public void setEnabled(boolean value);
	
	public void onUpdate();
	
	/**
	 * An trade record has been selected.
	 * @param index      selected index
	 */
	public void onSelect(int index);
	
	/**
	 * Clear selection.
	 */
	public void onClear();
	
	/**
	 * User has already selected a trade record from this chart, and clicked on another trade.
	 * @param ctx        the other trade record
	 */
	public void onTradeRecord(WtTradeRecord ctx);
}
