package com.pelrivio.common;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that hands on only the change itself. */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChange(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public abstract void onTextChange(CharSequence s, int start, int before, int count);
}
