package watt.app.android.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes in an activity, from the change of the
 * visible height of its content view. A shrink of more than a quarter of the root height counts as
 * the keyboard; the height passed is the part of the window it covers.
 */
public final class KeyboardListener {

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    private KeyboardListener() {
    }

    public static void register(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getHeight() - visible.bottom;
                boolean nowShown = covered > root.getHeight() / 4;
                if (nowShown == shown) return;
                shown = nowShown;
                if (nowShown) {
                    listener.onKeyboardShow(covered);
                } else {
                    listener.onKeyboardHide(covered);
                }
            }
        });
    }
}
