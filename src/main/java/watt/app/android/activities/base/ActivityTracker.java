package watt.app.android.activities.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created. MyBaseActivity adds itself in
 * onCreate and removes itself in onDestroy.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of cls. */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes the activities opened after the newest one of cls, so that it comes to the top. */
    public synchronized void backTo(Class<?> cls) {
        int top = -1;
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getClass() == cls) {
                top = i;
            }
        }
        for (int i = activities.size() - 1; top >= 0 && i > top; i--) {
            activities.get(i).finish();
        }
    }
}
