/*
 * Puts a small red rounded count label over a target view. The constructor styles the label, then
 * swaps the target for a FrameLayout at the same index in its parent with the same layout params,
 * puts the target inside it filling it, and adds the label on top. applyLayout turns the position
 * and margins into FrameLayout gravity and margins, and every setter that changes them calls it
 * again. The label starts hidden until show is called.
 */
package watt.framework.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label drawn over a target view. The target is put into a FrameLayout (in its own
 * place in its parent) so the badge can sit on top of it at one of its corners.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    /**
     * 2 is also what the default branch of applyLayout uses, so any unknown value lands top right
     * too.
     */
    private int position = 2;
    private int marginHorizontal;
    private int marginVertical;

    public BadgeView(Context context, View target) {
        super(context);
        background.setCornerRadius(dp(8));
        background.setColor(0xFFFF0000);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setPadding(dp(4), 0, dp(4), 0);
        setMinWidth(dp(14));
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent leaves the badge styled but detached, and applyLayout never runs
        // for it.
        if (parent == null) {
            return;
        }
        FrameLayout container = new FrameLayout(context);
        // Index and params are read before removeView, since after removal the slot is gone; the
        // container then takes the target's exact place and size rules.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(container, index, params);
        // The target fills the container, so the container sizes as the target did before.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so it is drawn above the target.
        container.addView(this);
        applyLayout();
    }

    private int dp(float value) {
        // The cast truncates: at density 2.625, dp(14) is 36.75 and becomes 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case 1:
                lp.gravity = Gravity.TOP | Gravity.START;
                break;
            case 3:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.TOP | Gravity.END;
                break;
        }
        // Margins are raw pixels, not dp, and the same value goes on both opposite sides.
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        setLayoutParams(lp);
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.marginHorizontal = horizontal;
        this.marginVertical = vertical;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
