/*
 * Period picker for the chart: it shows period labels as horizontal or vertical tabs, maps each
 * label to a minute count, and keeps the chosen period in AppSp. Each constructor calls setupView,
 * which builds the layout manager and adapter. loadPeriods then fills visibleLabels and the
 * parallel periods list, and restoreSelection picks a tab from the saved chart mode and period.
 * Every selection goes through setSelectedPosition, which redraws the old and new tabs and saves
 * the new period. getMode and getPeriod report the current choice: the M and 5D labels mean daily
 * mode, and all others mean K-line mode.
 */
package watt.app.android.activities.chart;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;

public class ChartPeriodSelector extends RecyclerView implements SkinCompatSupportable {
    private PeriodAdapter adapter;
    /**
     * Field initialisers run after the RecyclerView constructor and before setupView, so
     * getResources works here and the list is ready when loadPeriods looks labels up.
     */
    private final List<String> periodLabels = Arrays.asList(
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
            getResources().getString(R.string.period_1_month)
    );

    // 对应的分钟数，与periodLabels一一对应
    private final List<Integer> periodValues = Arrays.asList(
            1,      // M
            5,      // 5D
            1,      // 1M
            2,      // 2M
            3,      // 3M
            4,      // 4M
            5,      // 5M
            15,     // 15M
            30,     // 30M
            45,     // 45M
            60,     // 1H
            120,    // 2H
            180,    // 3H
            240,    // 4H
            1440,   // 1D
            10080,  // 1W
            43200   // 1month
    );

    /**
     * These are the labels shown as tabs; periods holds the minute value of each label that
     * matched periodLabels, in the same order.
     */
    private List<String> visibleLabels = new ArrayList<>();
    private List<Integer> periods = new ArrayList<>();
    /**
     * This is an index into visibleLabels, and tab 0 stays selected until restoreSelection or a
     * click changes it.
     */
    private int selectedIndex = 0;
    /**
     * Its initialiser runs before the constructor body, so construction always uses the horizontal
     * layout until setOrientation is called.
     */
    private int orientation = RecyclerView.HORIZONTAL;

    public ChartPeriodSelector(Context context) {
        super(context);
        setupView(context);
    }

    public ChartPeriodSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ChartPeriodSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void restoreSelection() {
        // In daily mode the saved period chooses between positions 0 and 1, which are M and 5D in
        // the default order; any value other than 5 selects M.
        if (AppSp.getChartMode() == AppDic.CHART_MODE.DAILY) {
            if (AppSp.getChartPeriod() == 5) {
                setSelectedPosition(1); // 5D
            } else {
                setSelectedPosition(0); // M
            }
        } else {
            int selectedPeriod = AppSp.getChartPeriod();

            for (int i = 0; i < periods.size(); i++) {
                // M and 5D share the values 1 and 5 with 1M and 5M, so daily entries are skipped;
                // a saved 1 in the default list selects 1M at index 2, not M at index 0.
                if (periods.get(i) == selectedPeriod && !isDailyIndex(i)) {
                    setSelectedPosition(i);
                    return;
                }
            }

            // If not found, select 1Hour by default
            for (int i = 0; i < periods.size(); i++) {
                // This runs when no K-line tab matches the saved period; if no 1H tab is visible
                // either, the selection stays where it was.
                if (periods.get(i) == 60) { // 1 Hour
                    setSelectedPosition(i);
                    break;
                }
            }
        }
    }

    protected void setupView(Context context) {
        if (orientation == RecyclerView.HORIZONTAL) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        // A new adapter is built on each call, so after setOrientation every row is inflated again
        // with the layout for the new orientation.
        adapter = new PeriodAdapter();
        setAdapter(adapter);

        loadPeriods();
        restoreSelection();
    }

    public void loadPeriods() {
        visibleLabels = AppSp.getChartPeriodLabels();
        // An empty saved list means all 17 labels are shown.
        if (visibleLabels.isEmpty()) {
            visibleLabels = new ArrayList<>(periodLabels);
        }

        periods.clear();
        for (int i = 0; i < visibleLabels.size(); i++) {
            String label = visibleLabels.get(i);
            // Labels are matched by text against the current resource strings, and a label that is
            // not found adds nothing to periods.
            int index = periodLabels.indexOf(label);
            if (index >= 0 && index < periodValues.size()) {
                periods.add(periodValues.get(index));
            }
        }
        // The full list is refreshed because both the number of labels and their values may have
        // changed.
        adapter.notifyDataSetChanged();
    }

    private boolean isDailyIndex(int i) {
        String label = visibleLabels.get(i);
        // The check compares labels rather than positions, so it holds for any order or subset of
        // saved labels.
        return label.equals(getResources().getString(R.string.period_m))
                || label.equals(getResources().getString(R.string.period_5_d));
    }

    public AppDic.CHART_MODE getMode(){
        // An index out of range reports K-line mode, the same as any label other than M and 5D.
        if (selectedIndex >= 0 && selectedIndex < visibleLabels.size()) {
            String selectedLabel = visibleLabels.get(selectedIndex);
            if (selectedLabel.equals(getResources().getString(R.string.period_m))
                    || selectedLabel.equals(getResources().getString(R.string.period_5_d))) {
                return AppDic.CHART_MODE.DAILY;
            }
            return AppDic.CHART_MODE.KLINE;
        }
        return AppDic.CHART_MODE.KLINE;
    }

    public int getPeriod() {
        // For example, with the default list a selectedIndex of 7 (15M) returns 15, and an empty
        // periods list returns 60.
        if (selectedIndex >= 0 && selectedIndex < periods.size()) {
            return periods.get(selectedIndex);
        }
        return 60; // Default to 1 Hour if no selection
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // This rebuilds the layout manager and adapter, then reloads the labels and reselects from
        // the values stored in AppSp.
        setupView(getContext());
    }

    @Override
    public void applySkin() {
    }

    public ChartEventListener getEventListener() {
        return null;
    }

    public void setEventListener(ChartEventListener listener) {
    }

    public void setSelectedPosition(int position) {
        // Positions out of range are ignored, with no redraw and no write.
        if (position >= 0 && position < visibleLabels.size()) {
            int oldPosition = selectedIndex;
            selectedIndex = position;
            if (adapter != null) {
                // Both rows are rebound so the old tab loses, and the new tab gains, the selected
                // colour and bold type.
                adapter.notifyItemChanged(oldPosition);
                adapter.notifyItemChanged(selectedIndex);
            }

            smoothScrollToPosition(selectedIndex);
            // Every selection, including the one made by restoreSelection, writes the tab's minute
            // value to AppSp; the chart mode is not written here.
            AppSp.setChartPeriod(getPeriod());
        }
    }

    /**
     * This uses the same matching as restoreSelection but with the given mode and period; for
     * example, K-line with period 5 skips 5D at index 1 and selects 5M at index 6 in the default
     * list.
     */
    public void setTabSelected(AppDic.CHART_MODE mode, int period) {
        if (mode == AppDic.CHART_MODE.DAILY) {
            if (period == 5) {
                setSelectedPosition(1); // 5D
            } else {
                setSelectedPosition(0); // M
            }
        } else {
            for (int i = 0; i < periods.size(); i++) {
                if (periods.get(i) == period && !isDailyIndex(i)) {
                    setSelectedPosition(i);
                    return;
                }
            }

            for (int i = 0; i < periods.size(); i++) {
                if (periods.get(i) == 60) { // 1 Hour
                    setSelectedPosition(i);
                    break;
                }
            }
        }
    }

    public interface ChartEventListener {
    }

    private class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodViewHolder> {

        @NonNull
        @Override
        public PeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (orientation == RecyclerView.HORIZONTAL) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tab_horizontal, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tab_vertical, parent, false);
            }
            return new PeriodViewHolder(view);
        }

        public void bindItem(@NonNull PeriodViewHolder holder, int position) {
            holder.text.setText(visibleLabels.get(position));

            // Selection styling is worked out again on every bind, which is why
            // setSelectedPosition notifies both changed rows.
            boolean isSelected = position == selectedIndex;
            holder.text.setTextColor(ThemeUtils.getColorByResource(
                    isSelected ? R.color.tab_bar_text_sel : R.color.chart_tab_bar_text));
            holder.text.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);

            // The listener keeps the position from bind time; a row is bound again whenever
            // notifyItemChanged or notifyDataSetChanged covers it.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            holder.itemView.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
        }

        @Override
        public int getItemCount() {
            return visibleLabels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PeriodViewHolder holder, int position) {
            bindItem(holder, position);
        }

        private void onItemClick(int position, View itemView) {
            setSelectedPosition(position);
        }

        class PeriodViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            PeriodViewHolder(@NonNull View itemView) {
                super(itemView);
                // Both item_tab_horizontal and item_tab_vertical are read through the tab_text id.
                text = itemView.findViewById(R.id.tab_text);
            }
        }
    }
}
