/*
 * Stand-in for skin-support's SkinAppCompatDelegateImpl (skin-support-appcompat), which no registry
 * here serves. It hands each activity one AppCompat delegate, kept for the activity's lifetime
 * (an activity asks for its delegate many times and must get the same one back). Views are
 * re-skinned by SkinCompatManager, which calls applySkin() on the live activities.
 */
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> delegates = new WeakHashMap<>();

    public static synchronized AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = delegates.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            delegates.put(activity, delegate);
        }
        return delegate;
    }
}
