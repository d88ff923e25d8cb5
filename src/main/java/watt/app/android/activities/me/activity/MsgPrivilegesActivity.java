/*
 * An activity subclass that adds no fields or methods to MyBaseActivity.
 */
package watt.app.android.activities.me.activity;

import watt.app.android.activities.base.MyBaseActivity;

public class MsgPrivilegesActivity extends MyBaseActivity {
}
