/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.model), which no registry here
 * serves: an item that gives the text a wheel shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
