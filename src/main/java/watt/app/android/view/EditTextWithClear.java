/*
 * Text field that shows a clear icon in its right compound-drawable slot while it holds text, and
 * empties itself when that icon is tapped. It registers itself, through the superclass setters, as
 * its own touch and focus listener. The overridden public setters only store outside listeners,
 * which are called after its own handling. Losing focus hides the icon, and gaining focus shows it
 * again if text is present.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelrivio.R;

import watt.app.android.utils.ThemeUtils;

public class EditTextWithClear extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private View.OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public EditTextWithClear(Context context) {
        super(context);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 of getCompoundDrawables is the right drawable, so an icon given in the layout is
        // reused and otherwise the default resource is loaded. Bounds must be set because
        // setCompoundDrawables draws each drawable at its own bounds.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setClearIconVisible(!TextUtils.isEmpty(getText()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearIconVisible(!TextUtils.isEmpty(getText()));
            }
        });

        // Goes through super because this class's setters only record outside listeners and would
        // not register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
        setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
    }

    private int getDefaultClearIconId() {
        return 2131165562;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // Hit test for the icon strip at the right edge. With width 600, right padding 20 and
            // a 48 px icon, touches with x above 532 count. The test only runs while the icon is
            // shown.
            if (event.getX() > getWidth()
                    - getPaddingRight()
                    - clearIcon.getIntrinsicWidth()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    setClearIconVisible(false);
                }
                // Every event in the strip is consumed, so the outside listener never sees it, and
                // the text is cleared only on ACTION_UP.
                return true;
            }
        }
        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        return false;
    }

    public void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        Drawable rightIcon = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                rightIcon, getCompoundDrawables()[3]);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
