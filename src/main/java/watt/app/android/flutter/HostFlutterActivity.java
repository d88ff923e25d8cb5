/*
 * Flutter activity that runs on a pre-cached engine chosen by its engine id, and tells the Flutter
 * bridge when a page is created and destroyed. createIntent stores the engine id and the destroy
 * flag as extras. onCreate reads them back so that onDestroy can decide whether to shut the engine
 * down and drop it from the engine cache.
 */
package watt.app.android.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

import app.flutter.host.EngineCache;

import watt.app.android.activities.base.ActivityTracker;
import watt.app.android.utils.FlutterBridge;
public class HostFlutterActivity extends FlutterActivity {
    private String engineId;

    private boolean destroyEngine;

    public static Intent createIntent(Context context, String engineId, String routeName, boolean destroyEngine) {
        Intent intent = new FlutterActivity.CachedEngineIntentBuilder(HostFlutterActivity.class, engineId)
                .destroyEngineWithActivity(destroyEngine)
                .build(context);
        // onCreate reads these keyed extras, not the builder's own, so the keys here and there
        // must match.
        intent.putExtra("host_flutter_engine_id", engineId);
        intent.putExtra("host_flutter_route_name", routeName);
        intent.putExtra("host_flutter_destroy_engine", destroyEngine);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        engineId = getIntent().getStringExtra("host_flutter_engine_id");
        // A missing extra defaults to true, so an intent not built by createIntent destroys its
        // engine when the page closes.
        destroyEngine = getIntent().getBooleanExtra("host_flutter_destroy_engine", true);
        FlutterBridge.INSTANCE.onFlutterPageCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterBridge.INSTANCE.onFlutterPageDestroyed();
        // Cleanup is skipped when the flag is false or the id is null or empty, which leaves the
        // cached engine alive for reuse.
        if (destroyEngine && engineId != null && !engineId.isEmpty()) {
            FlutterBridge.INSTANCE.destroyEngine(engineId);
            EngineCache.INSTANCE.remove2(engineId);
        }
    }
}
