/*
 * Lets the user choose which chart periods are offered, from a fixed list of period names read
 * from string resources. The list shows every period with a checked or unchecked mark, and each
 * tap toggles one. After each tap the selection is reordered to follow the full list, saved to
 * AppSp, and a ChartSettingEvent is posted on the default EventBus. A tap cannot remove a period
 * once only five remain selected.
 */
package watt.app.android.activities.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import events.ChartSettingEvent;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChartSettingPeriodBinding;
import watt.app.android.preference.AppSp;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class ChartSettingPeriodActivity extends MyBaseActivity{

    /**
     * All period names in display order. Positions in this list equal adapter positions, and the
     * click handler depends on that.
     */
    private List allPeriods = new ArrayList();
    /**
     * Replaced at load by the list returned from AppSp.
     */
    private List selectedPeriods = new ArrayList();
    private ItemAdapter periodAdapter;
    private List periodBuffer = new ArrayList();
    private ActivityChartSettingPeriodBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_setting_period);

        LinearLayout baseLayout = (LinearLayout)findViewById(R.id.my_base_content);
        binding = ActivityChartSettingPeriodBinding.bind(baseLayout.getChildAt(baseLayout.getChildCount() - 1));
        header.setTitle(R.string.page_setting_periods);
        // initPeriodList must run first, because loadPeriods passes data to periodAdapter.
        initPeriodList();
        loadPeriods();
    }

    /**
     * Rebuilds the selection by walking allPeriods, so the saved order follows the full list and
     * names not in it are dropped. Example: with a full list A, B, C and a selection C, X, A, the
     * result is A, C.
     */
    private void pruneSelectedPeriods() {
        List selected = new ArrayList();
        for (Object allPeriod : this.allPeriods) {
            String period = (String)allPeriod;
            if (this.selectedPeriods.contains(period)) {
                selected.add(period);
            }
        }
        this.selectedPeriods.clear();
        this.selectedPeriods.addAll(selected);
    }

    private void initPeriodList() {
        this.periodAdapter = new ItemAdapter(this.activityContext, R.layout.item_setting_select) {
            @Override
            protected void bindView(ItemViewHolder itemViewHolder, Object itemObject, int position) {
                String period = (String)itemObject;
                TextView name = (TextView)itemViewHolder.getView().findViewById(R.id.acty_change_skin_list_name);
                ImageView check = (ImageView)itemViewHolder.getView().findViewById(R.id.acty_change_skin_list_check);
                name.setText(period);
                if (selectedPeriods.contains(period)) {
                    check.setImageResource(R.drawable.radio_checked);
                } else {
                    check.setImageResource(R.drawable.radio_unchecked);
                }

            }
        };
        this.binding.selectList.setAdapter(this.periodAdapter);
        this.binding.selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View view, int position, long id) {
                // The adapter's items are allPeriods itself, so the clicked position indexes
                // straight into it.
                String period = (String)ChartSettingPeriodActivity.this.allPeriods.get(position);
                int index = ChartSettingPeriodActivity.this.selectedPeriods.indexOf(period);
                // An unselected period is always added. A selected one is removed only when more
                // than five are selected: with six, a tap leaves five; with five, the limit
                // message shows and nothing changes. The size is checked before pruning, so stored
                // names missing from the full list still count.
                if (index == -1) {
                    ChartSettingPeriodActivity.this.selectedPeriods.add(period);
                } else {
                    if (ChartSettingPeriodActivity.this.selectedPeriods.size() <= 5) {
                        ChartSettingPeriodActivity.this.showMessage(ChartSettingPeriodActivity.this.getString(R.string.page_setting_periods_outofsize));
                        return;
                    }
                    ChartSettingPeriodActivity.this.selectedPeriods.remove(index);
                }
                // Pruning before saving keeps the stored order the same as the full list.
                ChartSettingPeriodActivity.this.pruneSelectedPeriods();
                AppSp.setChartPeriods(ChartSettingPeriodActivity.this.selectedPeriods);
                // Posted after the new selection is saved, so a receiver that reads AppSp sees the
                // change.
                ChartSettingEvent event = new ChartSettingEvent(true, false);
                EventBus.getDefault().post(event);
                // Redraws every row so the check marks match the updated selection.
                ChartSettingPeriodActivity.this.periodAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadPeriods() {
        this.allPeriods.clear();
        this.selectedPeriods.clear();
        // The order here sets both the display order and, through pruning, the order in which
        // selections are saved.
        Collections.addAll(this.allPeriods, new String[]{this.getResources().getString(R.string.period_m), this.getResources().getString(R.string.period_5_d), this.getResources().getString(R.string.period_1_m), this.getResources().getString(R.string.period_2_m), this.getResources().getString(R.string.period_3_m), this.getResources().getString(R.string.period_4_m), this.getResources().getString(R.string.period_5_m), this.getResources().getString(R.string.period_15_m), this.getResources().getString(R.string.period_30_m), this.getResources().getString(R.string.period_45_m), this.getResources().getString(R.string.period_1_h), this.getResources().getString(R.string.period_2_h), this.getResources().getString(R.string.period_3_h), this.getResources().getString(R.string.period_4_h), this.getResources().getString(R.string.period_1_d), this.getResources().getString(R.string.period_1_w), this.getResources().getString(R.string.period_1_month)});
        this.selectedPeriods = AppSp.getChartPeriods();
        // An empty stored selection is treated as every period selected.
        if (this.selectedPeriods.isEmpty()) {
            Collections.addAll(this.selectedPeriods, new String[]{this.getResources().getString(R.string.period_m), this.getResources().getString(R.string.period_5_d), this.getResources().getString(R.string.period_1_m), this.getResources().getString(R.string.period_2_m), this.getResources().getString(R.string.period_3_m), this.getResources().getString(R.string.period_4_m), this.getResources().getString(R.string.period_5_m), this.getResources().getString(R.string.period_15_m), this.getResources().getString(R.string.period_30_m), this.getResources().getString(R.string.period_45_m), this.getResources().getString(R.string.period_1_h), this.getResources().getString(R.string.period_2_h), this.getResources().getString(R.string.period_3_h), this.getResources().getString(R.string.period_4_h), this.getResources().getString(R.string.period_1_d), this.getResources().getString(R.string.period_1_w), this.getResources().getString(R.string.period_1_month)});
        }

        this.periodAdapter.setItems(this.allPeriods);
        this.periodAdapter.notifyDataSetChanged();
    }
}
