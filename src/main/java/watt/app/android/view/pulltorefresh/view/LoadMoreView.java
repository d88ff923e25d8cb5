/*
 * Footer view for load-more that follows the same pattern as the header, but for an upward push.
 * onSwipeStart turns the down-arrow image to 180 degrees with the push-up prompt. onSwipeMove
 * switches to the release prompt once the push reaches its threshold and back when it falls short.
 * onSwipeReset shows the spinner with loading text, and onSwipeCancel restores the arrow. The same
 * header layout is inflated, and ThemeUtils colors are applied at construction and on every skin
 * change.
 */
package watt.app.android.view.pulltorefresh.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrivio.R;

import gesture.SwipeCallback;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;

public class LoadMoreView extends FrameLayout implements SwipeCallback, SkinCompatSupportable {

    private TextView headerText;
    private ImageView headerArrow;
    private ProgressBar headerProgress;

    /**
     * True once the threshold is passed and the prompt says release; starts false to match the
     * push-up state onSwipeStart sets.
     */
    private boolean arrowDown = false;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // A null parent drops the root's layout_ attributes, so the child gets default FrameLayout
        // parameters from addView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pull_to_refresh_header, null);
        addView(view);

        headerText = view.findViewById(R.id.header_tv);
        headerArrow = view.findViewById(R.id.header_arrow);
        headerProgress = view.findViewById(R.id.header_progress);

        applyColors();
    }

    /**
     * Reused by applySkin so a theme change recolors the text, reloads the arrow and retints the
     * spinner. SRC_IN keeps the drawable's shape and replaces its color, and a missing
     * indeterminate drawable is simply left alone.
     */
    private void applyColors() {
        headerText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        headerArrow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_refresh_arrow_down));
        Drawable progressDrawable = headerProgress.getIndeterminateDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(ThemeUtils.getColorByResource(R.color.global_text_2), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * clearAnimation first so a fresh rotation replaces a running one. Fill-after holds the end
     * angle. The rotation adds to the 180 set at swipe start, so 0 to 180 turns the arrow down.
     */
    private void setArrowDown(boolean arrowDown) {
        if (arrowDown) {
            headerArrow.clearAnimation();
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            headerArrow.startAnimation(animation);
            headerText.setText(R.string.pull_to_refresh_release_load_more);
        } else {
            headerArrow.clearAnimation();
            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            headerArrow.startAnimation(animation);
            headerText.setText(R.string.pull_to_refresh_push_up);
        }
        this.arrowDown = arrowDown;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSwipeStart() {
        // Must run before any move, because onSwipeMove reads arrowDown to decide which crossing
        // to look for.
        headerArrow.setRotation(180);
        arrowDown = false;
        headerText.setText(R.string.pull_to_refresh_push_up);
    }

    /**
     * Only threshold crossings call setArrowDown. With total 80, current 79 gives 0.9875 and stays
     * on push-up, 80 gives 1.0 and switches to release, and 60 gives 0.75 and switches back.
     */
    @Override
    public void onSwipeMove(float current, float total) {
        float progress = current / total;
        if (arrowDown) {
            if (progress < 1.0f) {
                setArrowDown(false);
            }
        } else {
            if (progress >= 1.0f) {
                setArrowDown(true);
            }
        }
    }

    @Override
    public void onSwipeEnd(float current, float total) {

    }

    @Override
    public void onSwipeCancel() {
        // Undoes onSwipeReset by showing the arrow, hiding the spinner and restoring the push-up
        // text.
        headerArrow.setVisibility(VISIBLE);
        headerProgress.setVisibility(GONE);
        headerText.setText(R.string.pull_to_refresh_push_up);
    }

    @Override
    public void onSwipeReset() {
        // Clears the held rotation before the arrow is hidden, so it is not carried over when the
        // arrow reappears.
        headerArrow.clearAnimation();
        headerArrow.setVisibility(GONE);
        headerProgress.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_to_refresh_loading);
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
