/*
 * Numeric entry row made of a title label and an edit field inflated from view_editset. Input is
 * limited by a decimal-places filter, a length filter and a key listener that accepts only digits
 * and the locale decimal separator. The two filter fields are shared state: setDigits and
 * setLength each rebuild one filter and reinstall both together. Readers such as getValue and
 * isZero turn a comma into a dot before parsing, while setDoubleValueVerifyZero turns dots into
 * the locale separator for display.
 */
package watt.app.android.activities.cloudAlert.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.utils.DecimalDigitsInputFilter;
import watt.app.android.utils.MaxLengthFilter;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;

public class EditSetView extends LinearLayout {

    /**
     * Replaced by setDigits; initView and both setters always put it first in the filter array.
     */
    private DecimalDigitsInputFilter digitsFilter;
    /**
     * Starts at -1, and setLength also maps any non-positive length to -1.
     */
    private MaxLengthFilter lengthFilter;
    public EditText valueEdit;
    public TextView titleView;

    private int digits;

    public EditSetView(Context context) {
        super(context);
        this.digits = 1;
        // The filters must exist before initView, which installs them on the edit field.
        this.digitsFilter = new DecimalDigitsInputFilter(0);
        this.lengthFilter = new MaxLengthFilter(-1);
        initView(context);
    }

    public EditSetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.digits = 1;
        this.digitsFilter = new DecimalDigitsInputFilter(0);
        this.lengthFilter = new MaxLengthFilter(-1);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_editset, this);
        this.titleView = findViewById(R.id.tv_set_title);
        this.valueEdit = findViewById(R.id.et_set_value);
        this.valueEdit.setFilters(new InputFilter[]{this.digitsFilter, this.lengthFilter});
        // Typed keys are limited to 0-9 plus whatever separator NumberFormatUtils returns.
        this.valueEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
    }

    public EditSetView(Context context, String title, String hint) {
        super(context);
        this.digits = 1;
        this.digitsFilter = new DecimalDigitsInputFilter(0);
        this.lengthFilter = new MaxLengthFilter(-1);
        initView(context);
        // Title and hint are applied only after initView, because the views exist only once the
        // layout is inflated.
        this.titleView.setText(title);
        this.valueEdit.setHint(hint);
    }

    /**
     * Empty text is not zero, but a lone separator is. Other text is parsed after swapping comma
     * for dot, so "0,00" gives true. The text must parse as a number, or parseDouble throws
     * NumberFormatException.
     */
    public boolean isZero() {
        if (valueEdit == null) {
            return false;
        }
        String s = valueEdit.getText().toString();
        if (s.equals("")) {
            return false;
        } else if (s.equals(NumberFormatUtils.getDecimalSeparator())) {
            return true;
        } else {
            return Double.parseDouble(s.replace(",", ".")) == 0;
        }
    }

    /**
     * Empty text and a lone separator both read as 0. Otherwise "1,5" becomes "1.5" and returns
     * 1.5.
     */
    public double getValue() {
        if (valueEdit == null) {
            return 0;
        }
        String s = valueEdit.getText().toString();
        if (s == null) {
            return 0;
        } else if (s.equals("")) {
            return 0;
        } else if (s.equals(NumberFormatUtils.getDecimalSeparator())) {
            // A lone decimal separator counts as zero
            return 0;
        } else {
            return Double.parseDouble(s.replace(",", "."));
        }
    }

    /**
     * No usable value: the text is blank or zero.
     */
    public boolean isInvalidValue() {
        // getValueText returns null when valueEdit is null, and isBlank treats that as blank too.
        return StringUtils.isBlank(getValueText()) || isZero();
    }

    public String getValueText() {
        if (valueEdit == null) {
            return null;
        }
        return valueEdit.getText().toString();
    }

    /**
     * Negative counts clamp to 0. setFilters replaces the whole array, so the current length
     * filter is passed again to keep it in force.
     */
    public void setDigits(int digits) {
        if (digits < 0) {
            digits = 0;
        }
        this.digits = digits;
        this.digitsFilter = new DecimalDigitsInputFilter(digits);
        this.valueEdit.setFilters(new InputFilter[]{this.digitsFilter, this.lengthFilter});
    }

    public void setDoubleValueVerifyZero(String value) {
        String shownValue = "";
        // A blank value, or one that parses to zero, leaves the field empty. For example, "0.0"
        // shows as "", while "12.5" with a comma separator shows as "12,5".
        if (this.valueEdit != null && StringUtils.isNotBlank(value) && !(Double.parseDouble(value.replace(",", ".")) == 0)) {
            shownValue = value;
        }
        this.valueEdit.setText(shownValue.replace(".", NumberFormatUtils.getDecimalSeparator()));
    }

    public void setLength(int len) {
        // Zero or negative lengths become -1, and the digits filter is reinstalled alongside the
        // new length filter.
        if (len <= 0) {
            len = -1;
        }
        this.lengthFilter = new MaxLengthFilter(len);
        this.valueEdit.setFilters(new InputFilter[]{this.digitsFilter, this.lengthFilter});
    }

    public void setText(String value) {
        TextView textView = this.valueEdit;
        // A null value is ignored, so the current text stays in place.
        if (textView != null && value != null) {
            textView.setText(value);
        }
    }

    public void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void setValue(Double value) {
        TextView textView = this.valueEdit;
        if (textView != null && value != null) {
            // Uses Double's string form, so 2.0 shows as "2.0" with a dot, and large values can
            // appear in exponent form such as "1.0E7".
            textView.setText("" + value);
        }
    }
}
