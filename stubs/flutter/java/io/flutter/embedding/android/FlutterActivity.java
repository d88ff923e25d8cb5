/*
 * Stand-in for the Flutter embedding's FlutterActivity (io.flutter.embedding.android). The
 * Flutter engine cannot draw here: the activity shows the name of the route it was told to show,
 * attaches to the cached engine its intent names (or makes one at the intent's route), and destroys
 * that engine with itself when the intent says so.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";
    static final String EXTRA_INITIAL_ROUTE = "route";

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }

    public static CachedEngineIntentBuilder withCachedEngine(String engineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, engineId);
    }

    private FlutterEngine flutterEngine;
    private boolean destroyEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String engineId = intent == null ? null : intent.getStringExtra(EXTRA_CACHED_ENGINE_ID);
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the "
                        + "FlutterEngineCache: '" + engineId + "'");
            }
            destroyEngine = intent.getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
        } else {
            // no cached engine named: this activity owns a new engine at the intent's route
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    intent == null ? null : intent.getStringExtra(EXTRA_INITIAL_ROUTE));
            destroyEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        // The Dart UI cannot draw here: the page shows the route its engine was told to show.
        FrameLayout content = new FrameLayout(this);
        TextView route = new TextView(this);
        route.setText("Flutter page: " + flutterEngine.getDartExecutor().getShownRoute());
        route.setTextSize(18);
        route.setPadding(48, 96, 48, 48);
        content.addView(route);
        setContentView(content);
    }

    /** Called once the activity has its engine; subclasses register their channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null && destroyEngine) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }
}
