/*
 * EditText that shows a clear icon at its right end while it is focused and non-empty, and empties
 * the text when that icon is tapped. formatText regroups the text with spaces when showType is
 * set: a leading group of three for mobile numbers, then groups of four.
 */
package com.welsalia.plugin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CleanEditText extends EditText implements View.OnFocusChangeListener {

	private Drawable clearIcon;

	public boolean showType;

	public boolean showMobileType;

	/**
	 * Only the attribute constructors set up the icon, the focus listener and the text watcher;
	 * this one does none of that.
	 */
	public CleanEditText(Context context) {
		super(context);
	}

	public CleanEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CleanEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Index 2 is the right drawable; one given in XML is used, otherwise the system delete
		// icon.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(android.R.drawable.ic_delete);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here once.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

		updateClearIcon(false);
		setOnFocusChangeListener(this);
		this.addTextChangedListener(new FormatTextWatcher(this));

	}

	final void updateClearIcon(boolean show) {
		Drawable icon = show ? clearIcon : null;
		// Only the right slot changes; the left, top and bottom drawables are kept.
		this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], icon,
				this.getCompoundDrawables()[3]);

		this.setCompoundDrawablePadding(10);
	}

	boolean hasFocus;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			updateClearIcon(getText().length() > 0);
		} else {
			updateClearIcon(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps count only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area runs from the icon's left edge to the right padding: a width of 600,
			// padding of 20, an icon of 48 and drawable padding of 10 give x between 522 and 580.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

			if (touchable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	boolean isFormatting = false;
	String formattedText = "";

	static void formatText(CleanEditText edit, CharSequence s) {
		// Starts after the three-digit group; reset to 0 when there is no mobile prefix.
		int i = 3;
		if (edit.showType) {
			// setText below triggers the watcher again; that pass is skipped
			if (edit.isFormatting) {
				edit.isFormatting = false;
			} else {
				edit.isFormatting = true;
				edit.formattedText = "";
				// 移除字符串中的空格
				String text = s.toString().replace(" ", "");
				// mobile numbers start with a group of three
				if (edit.showMobileType && 3 < text.length()) {
					edit.formattedText = edit.formattedText + text.substring(0, 3) + " ";
				} else {
					i = 0;
				}
				// group by four
				for (; i + 4 < text.length(); i += 4) {
					// The strict < leaves the last group, even a full four, to the line below, so
					// no trailing space is added: 13812345678 becomes 138 1234 5678, and 12345678
					// becomes 1234 5678.
					edit.formattedText = edit.formattedText + text.substring(i, i + 4) + " ";
				}
				edit.formattedText = edit.formattedText + text.substring(i, text.length());
				edit.setText(edit.formattedText);
				// Places the cursor after the formatted text.
				edit.setSelection(edit.formattedText.length());
			}
		}
	}
}
