/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.adapter), which no registry here
 * serves: the items of one wheel.
 */
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
