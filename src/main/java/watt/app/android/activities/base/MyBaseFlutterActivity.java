/*
 * Base Flutter Boost activity whose only change is an empty override of k.
 */
package watt.app.android.activities.base;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

public class MyBaseFlutterActivity extends FlutterBoostActivity {
    @Override
    protected void k() {
    }
}
