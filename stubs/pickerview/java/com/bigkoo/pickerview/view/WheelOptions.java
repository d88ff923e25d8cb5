/*
 * Stand-in for Android-PickerView 3.x's WheelOptions (com.bigkoo.pickerview.view), which no
 * registry here serves: the picker's three wheels (options1..3), each with its own unlinked list.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class WheelOptions<T> {
    private final View view;
    private final WheelView[] wheels;

    public WheelOptions(View view, WheelView options1, WheelView options2, WheelView options3) {
        this.view = view;
        this.wheels = new WheelView[]{options1, options2, options3};
    }

    public View getView() {
        return view;
    }

    /** One list per wheel; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            if (lists[i] == null) {
                wheels[i].setVisibility(View.GONE);
            } else {
                wheels[i].setVisibility(View.VISIBLE);
                wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            }
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        int[] items = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i].getAdapter() != null) {
                wheels[i].setCurrentItem(items[i]);
            }
        }
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setTextContentSize(int sizeSp) {
        for (WheelView wheel : wheels) {
            wheel.setTextSize(sizeSp);
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(color);
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    public void isCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(centerLabel);
        }
    }
}
