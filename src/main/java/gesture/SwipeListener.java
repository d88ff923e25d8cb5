/*
 * The same swipe-stage callbacks and view accessor as SwipeCallback, under a separate type.
 */
package gesture;

import android.view.View;

public interface SwipeListener {
    void onSwipeStart();
    void onSwipeMove(float deltaX, float deltaY);
    void onSwipeEnd(float deltaX, float deltaY);
    void onSwipeCancel();
    void onSwipeReset();
    View getView();
}
