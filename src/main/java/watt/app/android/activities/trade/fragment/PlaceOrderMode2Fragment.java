/*
 * An empty fragment that adds nothing to MyBaseFragment.
 */
package watt.app.android.activities.trade.fragment;

import watt.app.android.activities.base.MyBaseFragment;

public class PlaceOrderMode2Fragment extends MyBaseFragment {
}
