package watt.framework.ui.utils;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab helpers for the screens.
 */
public final class TabUtils {

    private TabUtils() {
    }

    /**
     * Turns taps on every tab of the layout on or off (the tabs stay visible either way).
     */
    public static void setTabClickable(TabLayout tabLayout, boolean clickable) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setClickable(clickable);
            }
        }
    }
}
