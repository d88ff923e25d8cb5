/*
 * Lists every primary and secondary chart indicator known to IndicatorManager in two stacked
 * containers, and opens ChartIndicatorSettingActivity for the one tapped. onCreate finds the
 * containers, loadIndicators turns the name lists into IndicatorInfo objects, and populateViews
 * inflates one row per object into the matching container.
 */
package watt.app.android.activities.trade.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;

import watt.app.android.indicator.IndicatorManager;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.indicator.IndicatorInfo;

public class ChartIndicatorSettingListActivity extends MyBaseActivity {

    // views
    LinearLayout masterContainer;
    LinearLayout slaveContainer;

    // data
    List<IndicatorInfo> masterIndicators;
    List<IndicatorInfo> slaveIndicators;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView( R.layout.activity_chart_indicator_list );

        findContainers();
        loadIndicators();
        populateViews();
    }

    private void findContainers() {
        masterContainer = (LinearLayout) findViewById( R.id.master_indicator_container );
        slaveContainer = (LinearLayout) findViewById( R.id.slave_indicator_container );
    }

    /**
     * Names that have no IndicatorInfo are skipped, so a container can hold fewer rows than there
     * are names. Row order follows the name lists.
     */
    private void loadIndicators() {
        masterIndicators = new ArrayList<>();
        slaveIndicators = new ArrayList<>();

        for (String name : (List<String>) IndicatorManager.getInstance().getMainIndicatorNames()) {
            IndicatorInfo indicatorInfo = IndicatorManager.getInstance().getIndicatorInfo(name);
            if (indicatorInfo == null) continue;
            masterIndicators.add( indicatorInfo );
        }

        for (String name : (List<String>) IndicatorManager.getInstance().getSubIndicatorNames()) {
            IndicatorInfo indicatorInfo = IndicatorManager.getInstance().getIndicatorInfo(name);
            if (indicatorInfo == null) continue;
            slaveIndicators.add( indicatorInfo );
        }
    }

    private void populateViews() {
        header.setTitle(getString(R.string.indicator_setting));

        // master indicators
        for (IndicatorInfo indicator : masterIndicators) {
            View view = createIndicatorItem(indicator);
            masterContainer.addView( view );
        }

        // slave indicators
        for (IndicatorInfo indicator : slaveIndicators) {
            View view = createIndicatorItem(indicator);
            slaveContainer.addView( view );
        }
    }

    private View createIndicatorItem(final IndicatorInfo indicator) {
        // The row label is the short name followed by the full name in parentheses, for example a
        // name X with full name Y shows "X (Y)".
        View view = LayoutInflater.from( activityContext ).inflate( R.layout.item_chart_indicator, null );

        TextView chart_name = (TextView) view.findViewById( R.id.chart_name );
        chart_name.setText(indicator.getName() + " (" + indicator.getNameFull() + ")");
        // Only the name text is clickable, not the whole row.
        chart_name.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arguments = new Bundle();
                // putSerializable requires IndicatorInfo to be Serializable; the setting screen
                // reads it under the chart_info key.
                arguments.putSerializable("chart_info", indicator);
                openActivity( ChartIndicatorSettingActivity.class, arguments );
            }
        } );

        return view;
    }

}
