/*
 * Lets the user pick a low or a high condition from two rows, then posts the choice on the default
 * EventBus and finishes. The incoming lowOrHigh extra only decides which radio starts checked. The
 * posted event's third argument is 1 for low and 2 for high, with 0 for the other two.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.autotrade.AlertTypeSelectedEvent;

import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChooseQuoteTypeBinding;
import watt.app.android.utils.ThemeUtils;

public class ChooseQuoteTypeActivity extends MyBaseActivity {

    /**
     * Read from the p_low_or_high extra, defaulting to 1. A value of 1 pre-checks the first row,
     * and every other value pre-checks the second.
     */
    private int lowOrHigh;
    private  ActivityChooseQuoteTypeBinding binding; // View-binding generated instance

    private void bindClickListeners(){

        binding.acqtLlPeriod1.setOnClickListener(v -> selectLow(v));
        binding.acqtLlPeriod2.setOnClickListener(v -> selectHigh(v));

    }

    /**
     * Sets only one selector to checked and leaves the other as the layout drew it. For example,
     * lowOrHigh 2 or 0 checks acqtIvSelector2.
     */
    private  void refreshSelection(){

        // Mark the selected radio based on the passed condition
        if (lowOrHigh == 1) {
            binding.acqtIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            binding.acqtIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }

    }


    // LOW
    private void selectLow(View v){
        // Both selectors are set explicitly before the post, so only the low row shows as checked.
        binding.acqtIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        binding.acqtIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, 0, 1));
        finish();
    }
    // HIGH
    private void selectHigh(View v){
        // Mirror of selectLow: checks the second row and posts 2 as the third argument.
        binding.acqtIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.acqtIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, 0, 2));
        finish();
    }




    @Override
    protected void onReadExtras(Bundle arguments) {
        super.onReadExtras(arguments);

        lowOrHigh = arguments.getInt("p_low_or_high", 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1) Inflate content layout
        setContentView(R.layout.activity_choose_quote_type);
        // 2) Bind to the view added last to the base content container

        LinearLayout content = findViewById(R.id.my_base_content);
        // binding is null before the next line, and refreshSelection and bindClickListeners both
        // use it, so they must follow it.
        View inflated = content.getChildAt(content.getChildCount() - 1);
        this.binding = ActivityChooseQuoteTypeBinding.bind(inflated);

        this.titleBar.title.setText(R.string.cloud_alert_condition);
        // 3) Initialize selection and click listeners
        refreshSelection();
        bindClickListeners();
    }

}
