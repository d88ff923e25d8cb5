package com.welsalia.plugin.activity;

import android.view.View;

/**
 * The pay button of the demo screen: signs the order and opens the payment screen.
 */
class PayButtonListener implements View.OnClickListener {
	final TestActivity1 activity;

	PayButtonListener(TestActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TestActivity1.submitOrder(activity);
	}
}
