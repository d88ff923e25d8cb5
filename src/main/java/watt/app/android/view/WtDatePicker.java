/*
 * A DatePicker whose spinner wheels take the app's skin colours: the divider lines, the wheel text
 * and the editable centre field are recoloured from colour resources through ThemeUtils. Each
 * constructor applies the skin once, and applySkin can be called again to recolour after a skin
 * change.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pelrivio.R;

import java.lang.reflect.Field;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;

public class WtDatePicker extends DatePicker implements SkinCompatSupportable {
    public WtDatePicker(Context context) {
        super(context);
        applySkin();
    }

    public WtDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    public WtDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    public WtDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applySkin();
    }

    @Override
    public void applySkin() {
        // Expects the spinner layout, in which the first child's first child is the row holding
        // the NumberPickers.
        LinearLayout pickerContainer = (LinearLayout)((LinearLayout)getChildAt(0)).getChildAt(0);
        for (int i = 0 ; i < pickerContainer.getChildCount() ; i ++) {
            // In calendar mode (a picker built in code) this row holds the header, not spinners.
            if (!(pickerContainer.getChildAt(i) instanceof NumberPicker)) continue;
            NumberPicker np = (NumberPicker)pickerContainer.getChildAt(i);
            // The divider drawable and the wheel Paint are private NumberPicker fields, so they
            // are set by reflection. A failure on one field is printed, and the rest of the
            // recolouring still runs.
            for (Field pf : NumberPicker.class.getDeclaredFields()) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(np, new ColorDrawable(ThemeUtils.getColorByResource(R.color.global_text_3)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (pf.getName().equalsIgnoreCase("mSelectorWheelPaint")) {
                    pf.setAccessible(true);
                    try {
                        ((Paint)pf.get(np)).setColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            int npc = np.getChildCount();
            // The centre value is drawn by the picker's EditText child, not by the wheel Paint, so
            // its colour is set separately.
            for (int j = 0 ; j < npc ; j ++) {
                View child = np.getChildAt(j);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                }
            }
            // Redraws so the new divider and paint colours show without waiting for the next
            // scroll.
            np.invalidate();
        }
    }
}
