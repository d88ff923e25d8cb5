/*
 * Stand-in for Android-PickerView 3.x's BasePickerView (com.bigkoo.pickerview), which no
 * registry here serves: a panel at the bottom of a dimmed overlay laid over the decor view. A tap
 * on the overlay and, if allowed, the back key close it.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePickerView {
    protected final Context context;
    protected ViewGroup decorView;
    protected final FrameLayout rootView;
    protected final FrameLayout contentContainer;
    private boolean outSideCancelable = true;
    private boolean keyBackCancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                    && keyBackCancelable && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Unlike the library, which plays slide-in and slide-out animations, this stub adds and
     * removes the overlay at once, and show does nothing while decorView is null, which only a
     * subclass can set.
     */
    public void show() {
        if (isShowing() || decorView == null) {
            return;
        }
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
