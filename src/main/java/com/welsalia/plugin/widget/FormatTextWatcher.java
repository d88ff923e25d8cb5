package com.welsalia.plugin.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * CleanEditText's watcher: shows the clear icon while the focused field holds text, and groups
 * the digits as they are typed.
 */
class FormatTextWatcher implements TextWatcher {
	final CleanEditText edit;

	FormatTextWatcher(CleanEditText edit) {
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (edit.hasFocus) {
			edit.updateClearIcon(s.length() > 0);
		}
		CleanEditText.formatText(edit, s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
