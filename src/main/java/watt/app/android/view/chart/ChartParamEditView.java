/*
 * Builds one editable row per parameter of an IndicatorConfig and reads the edits back into a new
 * config. setConfig inflates the rows, shows each parameter's name, with a colored dot for known
 * line names, and its value in the locale's decimal format. It stores the Param in the row's tag.
 * getConfig creates a fresh instance of the same config class and writes each parsed value into
 * the Param's field by reflection. setConfig must therefore run before getConfig.
 */
package watt.app.android.view.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.indicator.config.IndicatorConfig;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.framework.ui.utils.ConvertUtils;

public class ChartParamEditView extends LinearLayout {

    public interface ParamsListener {
        void onNoParams();
    }

    /**
     * Only its class is used by getConfig, to create the instance that is returned.
     */
    IndicatorConfig config;

    /**
     * Maps a displayed parameter name to an int line color. The map is raw, so values are cast
     * back to int on lookup.
     */
    Map colorMap = new TreeMap<>();
    ParamsListener noParamsListener;

    public ChartParamEditView(Context context) {
        super(context);
        initColorMap();
    }

    public ChartParamEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColorMap();
    }

    public ChartParamEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColorMap();
    }

    private Drawable createRoundedDrawable(int color, int corner) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(corner);
        bg.setColor(color);
        // setCompoundDrawables uses the drawable's bounds rather than an intrinsic size, so the
        // bounds are set here; a radius equal to the side length rounds the square into a dot.
        bg.setBounds(0, 0, corner, corner);
        return bg;
    }

    private void initColorMap() {
        colorMap.put("MA1", ChartColorHelper.getInstance().lineColor1);
        colorMap.put("MA2", ChartColorHelper.getInstance().lineColor2);
        colorMap.put("MA3", ChartColorHelper.getInstance().lineColor3);
        colorMap.put("MA4", ChartColorHelper.getInstance().lineColor4);
        colorMap.put("MA5", ChartColorHelper.getInstance().lineColor5);
        colorMap.put("MA6", ChartColorHelper.getInstance().lineColor6);
        colorMap.put("MA7", ChartColorHelper.getInstance().lineColor7);
        colorMap.put("MA8", ChartColorHelper.getInstance().lineColor8);

        colorMap.put("EMA1", ChartColorHelper.getInstance().lineColor1);
        colorMap.put("EMA2", ChartColorHelper.getInstance().lineColor2);
        colorMap.put("EMA3", ChartColorHelper.getInstance().lineColor3);
        colorMap.put("EMA4", ChartColorHelper.getInstance().lineColor4);
        colorMap.put("EMA5", ChartColorHelper.getInstance().lineColor5);
        colorMap.put("EMA6", ChartColorHelper.getInstance().lineColor6);
        colorMap.put("EMA7", ChartColorHelper.getInstance().lineColor7);
        colorMap.put("EMA8", ChartColorHelper.getInstance().lineColor8);

        colorMap.put("BIAS1", ChartColorHelper.getInstance().lineColor1);
        colorMap.put("BIAS2", ChartColorHelper.getInstance().lineColor2);
        colorMap.put("BIAS3", ChartColorHelper.getInstance().lineColor3);
    }

    /**
     * The lookup uses the exact text shown, so only a name string identical to a key gets a dot,
     * drawn 10dp wide with 10dp padding.
     */
    private void applyIndicatorColor(TextView tv) {
        String name = tv.getText().toString();
        if (colorMap.containsKey(name)) {
            int color = (int) colorMap.get(name);
            int size = ConvertUtils.dp2px(10);
            tv.setCompoundDrawables(createRoundedDrawable(color, size), null, null, null);
            tv.setCompoundDrawablePadding(size);
        }
    }

    private void setEditLister(EditText edit) {
        // Accepts digits plus the locale's decimal separator. The watcher treats comma and dot
        // alike, so either separator counts toward the single-separator rule.
        edit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        edit.addTextChangedListener(new TextWatcher() {
            private String lastText;
            private int lastCursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text and cursor are saved before every change so a rejected edit can be
                // undone.
                lastText = s.toString();
                lastCursor = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().replaceAll(",", ".");
                int index = text.indexOf(".");

                if (index >= 0) { //只允许有一个点
                    // Rejects a leading separator or a second one. For example, typing "." into
                    // "1,5" gives "1.5." after replacement, which holds two dots, so "1,5" is
                    // restored.
                    if (text.startsWith(".") || ((text.length() - text.replaceAll("\\.", "").length()) > 1)) {
                        //移除监听器防止循环回掉
                        edit.removeTextChangedListener(this);
                        //让输入框返回上一次状态
                        edit.setText(lastText);
                        // Re-adding the watcher keeps validating later edits.
                        edit.addTextChangedListener(this);
                        //回到上一次光标
                        edit.setSelection(lastCursor);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public IndicatorConfig getConfig() {
        IndicatorConfig newConfig = null;
        try {
            // Requires an accessible no-argument constructor. Any failure, including a null
            // config, is printed, and the value returned is null or a partly filled instance.
            newConfig = (IndicatorConfig) config.getClass().newInstance();
            int totalChildCount = this.getChildCount();
            for (int i = 0; i < totalChildCount; i++) {
                View view = this.getChildAt(i);
                IndicatorConfig.Param param = (IndicatorConfig.Param) view.getTag();
                EditText valueET = view.findViewById(R.id.param_value);
                if (param.paramType == IndicatorConfig.ParamType.DOUBLE) valueET.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
                String valueStr = valueET.getText().toString().trim().replace(",", ".");
                // A blank field becomes 0. For a DOUBLE, 0 fails the value > 0 check, so the field
                // keeps the new instance's default; for an INT, 0 is accepted and written.
                if (StringUtils.isBlank(valueStr)) valueStr = "0";
                param.field.setAccessible(true);
                if (param.paramType == IndicatorConfig.ParamType.DOUBLE) {
                    double value = Double.parseDouble(valueStr);
                    if (value > 0) {
                        // The value is also stored on the Param held in the row tag, so that Param
                        // reflects the last read.
                        param.value = value;
                        param.field.set(newConfig, param.value);
                    }
                } else if (param.paramType == IndicatorConfig.ParamType.INT) {
                    // Text such as "2.5" in an INT row throws here; the catch stops the loop, and
                    // the remaining rows are not read.
                    int value = Integer.parseInt(valueStr);
                    if (value >= 0) {
                        param.value = value;
                        param.field.set(newConfig, param.value);
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return newConfig;
    }

    public void setConfig(IndicatorConfig config) {
        if (config == null) return;
        this.config = config;

        // Rows are rebuilt from scratch on each call, so earlier edits are discarded.
        this.removeAllViews();

        List<IndicatorConfig.Param> params = config.getParams();
        // An empty parameter list notifies the listener, and the loop then adds no rows.
        if (params.size() == 0) {
            if (noParamsListener != null) noParamsListener.onNoParams();
        }
        for (IndicatorConfig.Param param : params) {
            // With a null root, the layout_* attributes of the row's root are ignored, and addView
            // applies default LinearLayout params.
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.parts_chart_param_edit, null);
            TextView nameTV = view.findViewById(R.id.param_name);
            EditText valueET = view.findViewById(R.id.param_value);

            nameTV.setText(getResources().getString(param.desc));
            applyIndicatorColor(nameTV);
            // Shows the value with the locale's separator; for example, 2.5 becomes "2,5" where
            // the separator is a comma.
            valueET.setText(
                    String.valueOf(param.value).replace(".", NumberFormatUtils.getDecimalSeparator())
            );
            // Only DOUBLE rows get decimal input and the separator watcher; INT rows keep the
            // input type from the layout.
            if (param.paramType == IndicatorConfig.ParamType.DOUBLE) {
                valueET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setEditLister(valueET);
            }

            // The tag is how getConfig maps each row back to its Param and field.
            view.setTag(param);
            this.addView(view);
        }
    }

    public void setNoParamsListener(ParamsListener noParamsListener) {
        this.noParamsListener = noParamsListener;
    }
}
