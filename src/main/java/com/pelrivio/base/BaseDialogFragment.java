/*
 * Gives each dialog a fresh, empty extras bundle in onCreate, replacing whatever the field held
 * before.
 */
package com.pelrivio.base;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 通用DialogFragment
 */
public class BaseDialogFragment extends DialogFragment {

    public Bundle extras;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = new Bundle();
    }
}
