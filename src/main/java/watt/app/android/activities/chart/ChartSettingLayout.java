/*
 * Lets the user pick one of two options in each of two groups and stores both picks through AppSp.
 * onCreate binds the inflated layout, turns the header's edit text into a visible save button,
 * then loads the stored picks and wires the clicks. Each item click records a choice of 1 or 2 in
 * memory and swaps the two radio images of its group. Nothing is written until save stores both
 * choices and closes the screen, so leaving the screen any other way drops the picks.
 */
package watt.app.android.activities.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChartSettingLayoutBinding;
import watt.app.android.preference.AppSp;

/**
 * 設置佈局...
 */
public class ChartSettingLayout extends MyBaseActivity {

    private ActivityChartSettingLayoutBinding binding;
    /**
     * Holds 1 or 2 once a click happens; this initial 1 is replaced by refreshRadioStates before
     * any click.
     */
    private  int firstChoice = 1;
    private  int secondChoice = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_setting_layout);

        // binding view...
        LinearLayout content = findViewById(R.id.my_base_content);
        // The binding is bound to the last child of my_base_content, which this code takes to be
        // the view inflated from activity_chart_setting_layout.
        View v = content.getChildAt(content.getChildCount() - 1);
        binding = ActivityChartSettingLayoutBinding.bind(v);

        header.setTitle(R.string.page_setting_layout_setting);
        header.editText.setText(getString(R.string.save));
        header.editText.setVisibility(View.VISIBLE);
        // Must run after the binding is set, because it writes to the bound radio views.
        refreshRadioStates();
        setListeners();
    }

    private void refreshRadioStates(){
        // Any stored value other than 1 shows option two as checked, for example 2 or 0. The raw
        // value is kept, so saving without a click writes it back unchanged.
        firstChoice = AppSp.getLayoutFirstChoice();
        if (firstChoice == 1) {
            binding.firstOptionOneRadio.setImageResource(R.drawable.radio_checked);
            binding.firstOptionTwoRadio.setImageResource(R.drawable.radio_unchecked);
        } else {
            binding.firstOptionOneRadio.setImageResource(R.drawable.radio_unchecked);
            binding.firstOptionTwoRadio.setImageResource(R.drawable.radio_checked);
        }

        secondChoice = AppSp.getLayoutSecondChoice();
        if (secondChoice == 1) {
            binding.secondOptionOneRadio.setImageResource(R.drawable.radio_checked);
            binding.secondOptionTwoRadio.setImageResource(R.drawable.radio_unchecked);
        } else {
            binding.secondOptionOneRadio.setImageResource(R.drawable.radio_unchecked);
            binding.secondOptionTwoRadio.setImageResource(R.drawable.radio_checked);
        }
    }

    private void setListeners() {
        binding.firstOptionOneItem.setOnClickListener(this::selectFirstGroupOne);
        binding.firstOptionTwoItem.setOnClickListener(this::selectFirstGroupTwo);
        binding.secondOptionOneItem.setOnClickListener(this::selectSecondGroupOne);
        binding.secondOptionTwoItem.setOnClickListener(this::selectSecondGroupTwo);
        // The header's edit text, labelled with the save string, acts as the save button.
        header.editText.setOnClickListener(this::save);
    }

    private void selectFirstGroupOne(View view) {
        firstChoice = 1;
        binding.firstOptionOneRadio.setImageResource(R.drawable.radio_checked);
        binding.firstOptionTwoRadio.setImageResource(R.drawable.radio_unchecked);
    }

    private void selectFirstGroupTwo(View view) {
        firstChoice = 2;
        binding.firstOptionOneRadio.setImageResource(R.drawable.radio_unchecked);
        binding.firstOptionTwoRadio.setImageResource(R.drawable.radio_checked);
    }

    private void selectSecondGroupOne(View view) {
        secondChoice = 1;
        binding.secondOptionOneRadio.setImageResource(R.drawable.radio_checked);
        binding.secondOptionTwoRadio.setImageResource(R.drawable.radio_unchecked);
    }

    private void selectSecondGroupTwo(View view) {
        secondChoice = 2;
        binding.secondOptionOneRadio.setImageResource(R.drawable.radio_unchecked);
        binding.secondOptionTwoRadio.setImageResource(R.drawable.radio_checked);
    }

    /**
     * Writes both in-memory choices, even unchanged ones, then closes the activity.
     */
    private void save(View view){
        AppSp.setLayoutFirstChoice(firstChoice);
        AppSp.setLayoutSecondChoice(secondChoice);
        finish();
    }
}
