/*
 * Shows the main-chart indicators as a toggle list and passes the enabled set back to
 * IndicatorSelectionStore on every tap. onCreate copies the enabled names for the PRIMARY window
 * into selectedNames. setupAdapter then creates the adapter and click handler, and loadIndicators
 * fills the list from IndicatorManager. Any number of indicators can be enabled here.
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

public class ChartPrimaryIndicatorListActivity extends MyBaseActivity {

    // find view elements
    ListView listView;

    // data object
    private ItemAdapter adapter;
    private List<IndicatorInfo> indicators = new ArrayList<>();
    /**
     * Names of enabled indicators; a row shows as checked when its IndicatorInfo name is in this
     * list.
     */
    private List<String> selectedNames;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate( bundle );
        setContentView(R.layout.activity_forex_trade_main_indicator_setting);

        findListView();

        // Wrapped in a new ArrayList so the taps below add to and remove from a list owned by this
        // activity.
        selectedNames = new ArrayList<>(IndicatorSelectionStore.getEnabledCodes(AppDic.INDICATOR_WINDOW.PRIMARY));
        header.setTitle(R.string.page_setting_main_chart);

        // setupAdapter must run before loadIndicators, which calls setData on the adapter.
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

                // Matching is by short name, so two indicators with the same name would check
                // together.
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
                // The list has no header rows, so position indexes indicators directly; it is the
                // same list handed to the adapter.
                IndicatorInfo indicatorInfo = indicators.get(position);
                if (selectedNames.contains(indicatorInfo.getName())) {
                    selectedNames.remove(indicatorInfo.getName());
                } else {
                    selectedNames.add(indicatorInfo.getName());
                }
                // The whole list, not just the changed name, goes to the store after each tap. The
                // adapter is then refreshed to redraw the icons.
                IndicatorSelectionStore.applySelection(AppDic.INDICATOR_WINDOW.PRIMARY, selectedNames);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void findListView() {
        listView = (ListView) findViewById(R.id.lv_selectList);
    }

    private void loadIndicators() {
        for (String indicatorName : (List<String>) IndicatorManager.getInstance().getMainIndicatorNames()) {
            IndicatorInfo indicatorInfo = IndicatorManager.getInstance().getIndicatorInfo(indicatorName);
            // Names without an IndicatorInfo are left out, so positions only cover indicators that
            // resolved.
            if (indicatorInfo == null) continue;
            indicators.add(indicatorInfo);
        }

        adapter.setData(indicators);
        adapter.notifyDataSetChanged();
    }

}
