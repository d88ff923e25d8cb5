/*
 * A tab strip of chart periods. The labels period_m and period_5_d give daily mode and every other
 * label gives k-line mode with a period in minutes. The tabs shown are the labels saved in AppSp,
 * kept in allItems order, or every label when nothing is saved, and getPeriodList applies the same
 * filter to allPeriods so that tab index and period index line up. initTabs builds the tabs, posts
 * the selection restored from the saved mode and period, then attaches a listener that reports
 * mode and period, bolds the selected tab and saves the period.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import member.MemberState;

import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;

public class WtChartPeriodSelector extends WtTabLayout implements SkinCompatSupportable {

    /**
     * Parallel to shortPeriods: entry i labels period shortPeriods[i].
     */
    private String[] shortItems = new String[]{
            getResources().getString(R.string.period_m),
            getResources().getString(R.string.period_5_d),
            getResources().getString(R.string.period_1_m),
            getResources().getString(R.string.period_5_m),
            getResources().getString(R.string.period_15_m),
            getResources().getString(R.string.period_30_m),
            getResources().getString(R.string.period_1_h),
            getResources().getString(R.string.period_4_h),
            getResources().getString(R.string.period_1_d),
            getResources().getString(R.string.period_1_w),
            getResources().getString(R.string.period_1_month),
    };

    /**
     * Labels in display order, index-aligned with allPeriods. Field initializers run after the
     * super constructor returns and before initTabs, so initTabs sees them filled.
     */
    private String[] allItems = new String[]{
            getResources().getString(R.string.period_m),
            getResources().getString(R.string.period_5_d),
            getResources().getString(R.string.period_1_m),
            getResources().getString(R.string.period_2_m),
            getResources().getString(R.string.period_3_m),
            getResources().getString(R.string.period_4_m),
            getResources().getString(R.string.period_5_m),
            getResources().getString(R.string.period_15_m),
            getResources().getString(R.string.period_30_m),
            getResources().getString(R.string.period_45_m),
            getResources().getString(R.string.period_1_h),
            getResources().getString(R.string.period_2_h),
            getResources().getString(R.string.period_3_h),
            getResources().getString(R.string.period_4_h),
            getResources().getString(R.string.period_1_d),
            getResources().getString(R.string.period_1_w),
            getResources().getString(R.string.period_1_month),
    };
    private int[] shortPeriods = new int[]{
            1, 5,
            1, 5, 15, 30, 60, 240, 24 * 60, 7 * 24 * 60, 30 * 24 * 60
    };

    /**
     * Periods in minutes, index-aligned with allItems; for example 24 * 60 = 1440 is one day. The
     * leading 1 and 5 belong to the two daily tabs, and in daily mode a saved 5 picks the five-day
     * tab.
     */
    private int[] allPeriods = new int[]{
            1, 5,
            1, 2, 3, 4, 5, 15, 30, 45,
            60, 120, 180, 240, 24 * 60, 7 * 24 * 60, 30 * 24 * 60
    };

    private ChartPeriodListener eventListener;

    public WtChartPeriodSelector(Context context) {
        super(context);
        initTabs(context);
    }

    public WtChartPeriodSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs(context);
    }

    public WtChartPeriodSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs(context);
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field and the tab view's textView field by
     * reflection. Returns null when the tab is detached (position -1), when the position is beyond
     * the strip's children, or when either field is missing or cannot be read; callers then skip
     * styling.
     */
    private TextView findTabTextView(TabLayout.Tab tab) {
        try {
            final int position = tab.getPosition();
            if (position < 0) return null;

            Field slidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            LinearLayout slidingTabIndicator = (LinearLayout) slidingTabIndicatorField.get(this);

            if (slidingTabIndicator == null || position >= slidingTabIndicator.getChildCount()) return null;

            View tabView = slidingTabIndicator.getChildAt(position);
            Field tabTextField = tabView.getClass().getDeclaredField("textView");
            tabTextField.setAccessible(true);

            return (TextView) tabTextField.get(tabView);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setTabBold(TabLayout.Tab tab, boolean bold) {
        TextView textView = findTabTextView(tab);
        if (textView != null) {
            if (bold) {
                // Keeps the current typeface family and adds bold.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else {
                // A null typeface resets the text to the default typeface.
                textView.setTypeface(null, Typeface.NORMAL);
            }
            setTabMargin(22);
        }
    }

    private void setupTabListener() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (eventListener != null) {
                    // getMode and getPeriod already read the newly selected tab here.
                    eventListener.onPeriodChanged(getMode(), getPeriod());
                }
                setTabBold(tab, true);
                // initTabs reads this value back to restore the selection.
                AppSp.setChartPeriod(getPeriod());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                setTabBold(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
                setTabBold(tab, true);
            }
        });
    }

    private void selectTab(int index) {
        if (getTabAt(index) != null) {
            getTabAt(index).select();
        }
    }

    public ChartPeriodListener getEventListener() {
        return eventListener;
    }

    /**
     * Refreshes MemberState, then returns the allItems field itself rather than a copy.
     */
    public String[] getFullItemList() {
        MemberState.getInstance().refresh();
        return allItems;
    }

    public String[] getItemList() {
        List savedItems = AppSp.getChartPeriods();
        // Taken in allItems order, without saved labels missing from it, so that each tab lines up
        // with its entry of getPeriodList.
        List<String> items = new ArrayList<>();
        for (String item : allItems) {
            if (savedItems.contains(item)) {
                items.add(item);
            }
        }
        // An empty saved list shows every label, which matches the fallback in getPeriodList.
        return savedItems.isEmpty() ? getFullItemList() : items.toArray(new String[0]);
    }

    public AppDic.CHART_MODE getMode() {
        int selectedIndex = getSelectedTabPosition();
        String[] items = getItemList();
        // Mode is decided by label: the two daily labels give DAILY and any other tab gives KLINE.
        if (items[selectedIndex].equals(getResources().getString(R.string.period_m)) ||
                items[selectedIndex].equals(getResources().getString(R.string.period_5_d))) {
            return AppDic.CHART_MODE.DAILY;
        }
        return AppDic.CHART_MODE.KLINE;
    }

    /**
     * Example: saved labels period_m, period_1_h and period_1_d give periods [1, 60, 1440], so a
     * selected second tab returns 60.
     */
    public int getPeriod() {
        Integer[] periods = getPeriodList();
        return periods[getSelectedTabPosition()];
    }

    /**
     * Walks allItems, so entry i of the result is the period of tab i in getItemList.
     */
    public Integer[] getPeriodList() {
        MemberState.getInstance().refresh();
        List<String> selectedItems = AppSp.getChartPeriods();
        if (selectedItems.isEmpty()) {
            selectedItems = new ArrayList<>(Arrays.asList(allItems));
        }

        List<Integer> periodsList = new ArrayList<>();
        for (int i = 0; i < allItems.length; i++) {
            if (selectedItems.contains(allItems[i])) {
                periodsList.add(allPeriods[i]);
            }
        }

        return periodsList.toArray(new Integer[0]);
    }

    protected void initTabs(Context context) {
        // The first added tab is selected before any listener exists, so that selection is neither
        // saved nor reported.
        String[] items = getItemList();
        for (String s : items) {
            addTab(newTab().setText(s));
        }
        setTabMargin(22);

        AppDic.CHART_MODE mode = AppSp.getChartMode();
        int defaultSelectPeriod = AppSp.getChartPeriod();
        {
            // In daily mode only the daily tabs matter, found by label. A saved period of 5 selects
            // the five-day tab, and any other value the period_m tab; a missing one selects nothing.
            if (mode == AppDic.CHART_MODE.DAILY) {
                if (defaultSelectPeriod == 5) {
                    setTabSelected(Arrays.asList(items).indexOf(getResources().getString(R.string.period_5_d)));
                } else {
                    setTabSelected(Arrays.asList(items).indexOf(getResources().getString(R.string.period_m)));
                }
            } else {
                setTabSelected(mode, defaultSelectPeriod);
            }
        }

        // Attached after the restored selection is posted but before it runs, so a restored tab
        // other than the first is reported and saved through this listener.
        setupTabListener();
    }

    public void reinitTabs(Context context) {
        // initTabs adds the selection listener again. The old one goes first, or it would fire
        // once more per tap and save the period of the first tab re-added here.
        clearOnTabSelectedListeners();
        removeAllTabs();
        initTabs(context);
    }

    public void setEventListener(ChartPeriodListener mEventListener) {
        this.eventListener = mEventListener;
    }

    /**
     * Deferred to the view's message queue. An index of -1, from a label that was not found,
     * matches no tab and selects nothing.
     */
    public void setTabSelected(int index) {
        post(() -> selectTab(index));
    }

    /**
     * Example in KLINE mode with tabs period_m, period_5_d, period_5_m and period_1_h: the periods
     * are [1, 5, 5, 60] and first is 2, so period 5 selects index 2 (five minutes) and not index 1
     * (five days). A period such as 7 falls back to 60 at index 3, and with no 60 present nothing
     * is selected.
     */
    public void setTabSelected(AppDic.CHART_MODE mode, int period) {
        List<String> items = Arrays.asList(getItemList());
        String daily = getResources().getString(R.string.period_m);
        String fiveDays = getResources().getString(R.string.period_5_d);
        if (mode == AppDic.CHART_MODE.DAILY) {
            // A daily tab missing from the saved list selects nothing.
            if (period == 5) {
                setTabSelected(items.indexOf(fiveDays));
            } else {
                setTabSelected(items.indexOf(daily));
            }
        } else {
            // Starts after the daily entries, which lead the list when saved, whose values 1 and 5
            // would otherwise match a one- or five-minute period.
            int first = (items.contains(daily) ? 1 : 0) + (items.contains(fiveDays) ? 1 : 0);
            for (int i = first; i < getPeriodList().length; i++) {
                if (getPeriodList()[i] == period) {
                    setTabSelected(i);
                    return;
                }
            }
            // fall back to the one-hour period
            for (int i = first; i < getPeriodList().length; i++) {
                if (getPeriodList()[i] == 60) {
                    setTabSelected(i);
                    return;
                }
            }
        }
    }

    /**
     * Called each time a different tab becomes selected, with the mode and the period of that tab.
     */
    public interface ChartPeriodListener {
        void onPeriodChanged(AppDic.CHART_MODE chartMode, int period);
    }

}
