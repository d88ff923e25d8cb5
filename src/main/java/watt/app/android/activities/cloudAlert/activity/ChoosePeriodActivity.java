/*
 * Shows three period choices for one indicator family (MA, EMA or BOLL) and reports the row the
 * user taps. onReadExtras sets alertType from the launch extras. onCreate then binds the layout,
 * refreshSelection fills the three labels with that family's default parameters and marks a radio,
 * and bindClickListeners wires each row to a handler of the same family. A handler clears the
 * radios, checks its own, stores the new type, posts an AlertTypeSelectedEvent on the default
 * EventBus and finishes, so the choice reaches other code only through a subscriber of that event.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.autotrade.AlertTypeSelectedEvent;

import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.ActivityChoosePeriodBinding;
import watt.app.android.utils.ThemeUtils;

public class ChoosePeriodActivity extends MyBaseActivity {


    /**
     * MA5 applies only until onReadExtras overwrites it. Both refreshSelection and
     * bindClickListeners read this field, so it must be set before they run in onCreate.
     */
    private AppDic.CLOUD_ALERT_TYPE alertType = AppDic.CLOUD_ALERT_TYPE.MA5;
    /**
     * Null until onCreate binds it, so any method that touches the views must run after that.
     */
    private  ActivityChoosePeriodBinding binding; // View-binding generated instance

    /**
     * The family is chosen by comparing alertType's English name with == against that of MA5, EMA5
     * or BOLL5; if none matches, the labels keep the text from the layout. The radio is then
     * picked from getValue() alone, separately from the labels.
     */
    private  void refreshSelection(){
        // Defaults text per family
        if (alertType.getEnName() == AppDic.CLOUD_ALERT_TYPE.MA5.getEnName()){
            binding.acpTvPeriod1.setText(AppDic.CLOUD_ALERT_TYPE.MA5.getDefaultParams());
            binding.acpTvPeriod2.setText(AppDic.CLOUD_ALERT_TYPE.MA10.getDefaultParams());
            binding.acpTvPeriod3.setText(AppDic.CLOUD_ALERT_TYPE.MA20.getDefaultParams());
        } else if (alertType.getEnName() == AppDic.CLOUD_ALERT_TYPE.EMA5.getEnName()){
            binding.acpTvPeriod1.setText(AppDic.CLOUD_ALERT_TYPE.EMA5.getDefaultParams());
            binding.acpTvPeriod2.setText(AppDic.CLOUD_ALERT_TYPE.EMA10.getDefaultParams());
            binding.acpTvPeriod3.setText(AppDic.CLOUD_ALERT_TYPE.EMA20.getDefaultParams());
        }else if (alertType.getEnName() == AppDic.CLOUD_ALERT_TYPE.BOLL5.getEnName()){
            binding.acpTvPeriod1.setText(AppDic.CLOUD_ALERT_TYPE.BOLL5.getDefaultParams());
            binding.acpTvPeriod2.setText(AppDic.CLOUD_ALERT_TYPE.BOLL10.getDefaultParams());
            binding.acpTvPeriod3.setText(AppDic.CLOUD_ALERT_TYPE.BOLL20.getDefaultParams());
        }

        // Mark the selected radio based on current alertType
        switch (alertType.getValue()) {
            // Values are grouped by their remainder mod 3: 0, 3 and 6 check the third row, 1, 4
            // and 7 the first, and 2, 5 and 8 the second. For example, value 4 checks
            // acpIvSelector1. Any other value has no case, so no radio is marked.
            case 0:
            case 3:
            case 6:
                binding.acpIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 1:
            case 4:
            case 7:
                binding.acpIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 2:
            case 5:
            case 8:
                binding.acpIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
        }

    }

    // MA handlers
    private void selectMa5(View v){
        // Each handler clears all three radios first so only its own row stays checked. It records
        // the type before posting because the event carries alertType.getValue(). The event's
        // second argument is always 0 in this class.
        resetRadios();
        binding.acpIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.MA5;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        // The screen ends right after the post, so a subscriber has to have the value by then;
        // nothing is returned as an activity result.
        finish();
    }
    private void selectMa10(View v){
        resetRadios();
        binding.acpIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.MA10;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }
    private void selectMa20(View v){
        resetRadios();
        binding.acpIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.MA20;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }


    // EMA handlers
    private void selectEma5(View v){
        // Same steps as the MA handlers, with the EMA types on the same three rows.
        resetRadios();
        binding.acpIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.EMA5;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }
    private void selectEma10(View v){
        resetRadios();
        binding.acpIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.EMA10;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }
    private void selectEma20(View v){
        resetRadios();
        binding.acpIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.EMA20;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }

    // BOLL handlers
    private void selectBoll5(View v){
        // Same steps as the MA handlers, with the BOLL types on the same three rows.
        resetRadios();
        binding.acpIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.BOLL5;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }
    private void selectBoll10(View v){
        resetRadios();
        binding.acpIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.BOLL10;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }
    private void selectBoll20(View v){
        resetRadios();
        binding.acpIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        alertType = AppDic.CLOUD_ALERT_TYPE.BOLL20;
        EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
        finish();
    }

    /**
     * Sets all three selectors to the unchecked drawable without touching alertType, so it can run
     * before any row is marked.
     */
    private void resetRadios(){
        binding.acpIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.acpIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.acpIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
    }

    /**
     * Uses the same == test on English names as refreshSelection, so the labels and the handlers
     * come from the same family. When no branch matches, the rows get no click listeners and taps
     * do nothing.
     */
    private void bindClickListeners(){

        if (alertType.getEnName() == AppDic.CLOUD_ALERT_TYPE.MA5.getEnName()){
            // bind MA actions
            binding.acpLlPeriod1.setOnClickListener(v -> selectMa5(v));
            binding.acpLlPeriod2.setOnClickListener(v -> selectMa10(v));
            binding.acpLlPeriod3.setOnClickListener(v -> selectMa20(v));
        } else if (alertType.getEnName() == AppDic.CLOUD_ALERT_TYPE.EMA5.getEnName()){
            // bind EMA actions
            binding.acpLlPeriod1.setOnClickListener(v -> selectEma5(v));
            binding.acpLlPeriod2.setOnClickListener(v -> selectEma10(v));
            binding.acpLlPeriod3.setOnClickListener(v -> selectEma20(v));
        } else if (alertType.getEnName() == AppDic.CLOUD_ALERT_TYPE.BOLL5.getEnName()){
            // bind BOLL actions
            binding.acpLlPeriod1.setOnClickListener(v -> selectBoll5(v));
            binding.acpLlPeriod2.setOnClickListener(v -> selectBoll10(v));
            binding.acpLlPeriod3.setOnClickListener(v -> selectBoll20(v));
        }
    }


    @Override
    protected void onReadExtras(Bundle arguments) {
        super.onReadExtras(arguments);

        // getInt falls back to -1 when the extra is absent. This valueOf takes the int code rather
        // than a constant's name, and its result replaces the MA5 default.
        alertType = AppDic.CLOUD_ALERT_TYPE.valueOf(arguments.getInt("p_quote_alert_type", -1));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1) Inflate content layout
        setContentView(R.layout.activity_choose_period);
        // 2) Bind to the view added last to the base content container

        LinearLayout content = findViewById(R.id.my_base_content);
        // binding stays null until the next line, and refreshSelection and bindClickListeners both
        // dereference it, so they must stay after it.
        View inflated = content.getChildAt(content.getChildCount() - 1);
        this.binding = ActivityChoosePeriodBinding.bind(inflated);

        this.titleBar.title.setText(R.string.add_alert_quote_alert_type);
        // 3) Initialize selection and click listeners
        refreshSelection();
        // Both calls read the alertType loaded by onReadExtras. Listeners are attached only after
        // the labels and radio are set.
        bindClickListeners();
    }

}
