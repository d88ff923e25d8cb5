/*
 * Declares a callback for showing a titled message dialog.
 */
package app.chart.theme;

public interface DialogCallback {
	
	public void showDialog(String title,
		CharSequence message,
		Runnable cbk);
}
