/*
 * Callbacks for the stages of a swipe gesture, plus access to the swiped view.
 */
package gesture;

import android.view.View;

public interface SwipeCallback {
    void onSwipeStart();
    void onSwipeMove(float deltaX, float deltaY);
    void onSwipeEnd(float deltaX, float deltaY);
    void onSwipeCancel();
    void onSwipeReset();
    View getView();
}
