/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener), which no registry here
 * serves: a wheel has settled on an item.
 */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
