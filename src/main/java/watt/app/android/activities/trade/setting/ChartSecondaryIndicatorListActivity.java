/*
 * Shows the sub-chart indicators as a toggle list capped at three enabled entries, and passes the
 * enabled set to IndicatorSelectionStore on every tap. onCreate copies the enabled names for the
 * SECONDARY window into selectedNames. setupAdapter then creates the adapter and click handler,
 * and loadIndicators fills the list from IndicatorManager's sub indicator names. Row binding
 * matches rows by short name, as in the primary screen.
 */
package watt.app.android.activities.trade.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import watt.app.android.indicator.IndicatorSelectionStore;
import watt.app.android.bean.AppDic;
import watt.app.android.indicator.IndicatorManager;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.indicator.IndicatorInfo;
import watt.app.android.preference.AppSp;

public class ChartSecondaryIndicatorListActivity extends MyBaseActivity {

    // find view
    ListView listView;

    // data object
    private ItemAdapter adapter;
    private List<IndicatorInfo> indicators = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate( bundle );
        setContentView( R.layout.activity_forex_trade_sub_indicator_setting );

        findListView();

        // Replaces the initial empty list with a copy of the stored names, so edits below stay in
        // this activity's list.
        selectedNames = new ArrayList<>(IndicatorSelectionStore.getEnabledCodes(AppDic.INDICATOR_WINDOW.SECONDARY));
        header.setTitle( R.string.page_setting_sub_chart );

        // setupAdapter has to run first because loadIndicators calls setData on the adapter.
        setupAdapter();
        loadIndicators();
    }

    private void setupAdapter() {
        adapter = new ItemAdapter(activityContext, R.layout.item_setting_select) {
            @Override
            protected void bindView(ItemViewHolder holder, Object item, int position) {
                bindItem(holder, (IndicatorInfo) item, position);
            }

            protected void bindItem(ItemViewHolder holder, IndicatorInfo item, int position) {
                View view = holder.getView();

                TextView indicatorName = (TextView) view.findViewById(R.id.acty_change_skin_list_name);
                ImageView radioIcon = (ImageView) view.findViewById(R.id.acty_change_skin_list_check);

                indicatorName.setText(item.getName() + " (" + item.getNameFull() + ")");

                if (selectedNames.contains(item.getName())) {
                    radioIcon.setImageResource(R.drawable.radio_checked);
                } else {
                    radioIcon.setImageResource(R.drawable.radio_unchecked);
                }
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added, so position indexes indicators directly.
                IndicatorInfo indicatorInfo = indicators.get(position);

                // remove(index) deletes by position. Example: with [A, B, C] selected, tapping D
                // finds no index and the size is not below 3, so a toast shows and nothing
                // changes. Tapping B finds index 1 and leaves [A, C].
                int index = selectedNames.indexOf(indicatorInfo.getName());
                if (index != -1) {
                    selectedNames.remove(index);
                } else if (selectedNames.size() < 3) {
                    selectedNames.add(indicatorInfo.getName());
                } else {
                    showToast( getString(R.string.page_setting_secondary_indicator_outofsize) );
                }

                // Runs even when the limit blocked the change, so the unchanged list is applied
                // again.
                IndicatorSelectionStore.applySelection(AppDic.INDICATOR_WINDOW.SECONDARY, selectedNames);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void findListView() {
        listView = (ListView) findViewById(R.id.lv_selectList);
    }

    /**
     * Sub indicator names without an IndicatorInfo are skipped, so they never appear as rows.
     */
    private void loadIndicators() {
        for (String indicatorName : (List<String>) IndicatorManager.getInstance().getSubIndicatorNames()) {
            IndicatorInfo indicatorInfo = IndicatorManager.getInstance().getIndicatorInfo(indicatorName);
            if (indicatorInfo == null) continue;
            indicators.add(indicatorInfo);
        }

        adapter.setData(indicators);
        adapter.notifyDataSetChanged();
    }

}
