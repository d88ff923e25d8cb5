/*
 * Stand-in for the status-bar tint helper com.statusbar.tint.StatusBarTintManager, which no
 * registry here serves: colours the activity's status bar (through the window's status bar colour,
 * which every supported Android version has).
 */
package com.statusbar.tint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarTintManager {
    private final Activity activity;
    private boolean enabled;
    private int color;

    public StatusBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public boolean isStatusBarTintEnabled() {
        return enabled;
    }

    public void setStatusBarTintColor(int color) {
        this.color = color;
        apply();
    }

    public void setStatusBarTintResource(int res) {
        setStatusBarTintColor(ContextCompat.getColor(activity, res));
    }

    private void apply() {
        Window window = activity.getWindow();
        if (!enabled || window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
