/*
 * Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), which no
 * registry here serves: a picker of up to three wheels. With a custom layout, the wheels are the
 * views with ids optionspicker/options1..3 in it and the CustomListener binds its buttons; the
 * default layout has Cancel and OK buttons. returnData (and OK) gives the selected indexes to the
 * OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private ViewGroup decorView;
        private int bgColor;
        private int dividerColor;
        private int textColorCenter;
        private int textColorOut;
        private int contentTextSize = 18;
        private boolean centerLabel = true;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            this.textColorOut = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            this.contentTextSize = sizeSp;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final WheelOptions<T> wheelOptions;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.decorView = builder.decorView;
        setOutSideCancelable(builder.outSideCancelable);
        View content;
        WheelView[] wheels = new WheelView[3];
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
            for (int i = 0; i < 3; i++) {
                int id = context.getResources().getIdentifier("options" + (i + 1), "id", context.getPackageName());
                wheels[i] = id == 0 ? null : content.findViewById(id);
                if (wheels[i] == null) {
                    throw new IllegalArgumentException("the picker layout needs WheelViews with ids options1..3");
                }
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(content);
            }
        } else {
            content = defaultLayout(wheels);
        }
        if (builder.bgColor != 0) {
            content.setBackgroundColor(builder.bgColor);
        }
        contentContainer.addView(content);
        wheelOptions = new WheelOptions<>(content, wheels[0], wheels[1], wheels[2]);
        wheelOptions.setTextContentSize(builder.contentTextSize);
        wheelOptions.setCyclic(builder.cyclic1, builder.cyclic2, builder.cyclic3);
        wheelOptions.isCenterLabel(builder.centerLabel);
        if (builder.dividerColor != 0) {
            wheelOptions.setDividerColor(builder.dividerColor);
        }
        if (builder.textColorCenter != 0) {
            wheelOptions.setTextColorCenter(builder.textColorCenter);
        }
        if (builder.textColorOut != 0) {
            wheelOptions.setTextColorOut(builder.textColorOut);
        }
    }

    /**
     * This layout is built in code and has only the platform's Cancel and OK buttons above the
     * wheels, with no title between them as the library's default top bar has.
     */
    private View defaultLayout(WheelView[] wheels) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        column.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(row);
        return column;
    }

    /** Three unlinked lists, one per wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void returnData() {
        returnData(null);
    }

    private void returnData(View clickView) {
        if (listener != null) {
            int[] items = wheelOptions.getCurrentItems();
            listener.onOptionsSelect(items[0], items[1], items[2], clickView);
        }
    }
}
