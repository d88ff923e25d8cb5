/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener), which no registry here
 * serves: called with the picker's custom layout once it is inflated, to bind its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
