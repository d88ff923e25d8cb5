/*
 * An empty fragment that adds nothing to MyBaseFragment.
 */
package watt.app.android.activities.product.fragment;

import watt.app.android.activities.base.MyBaseFragment;

public class ForexProductMainFragment extends MyBaseFragment {
}
