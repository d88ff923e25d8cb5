/*
 * Header view for pull-to-refresh that turns swipe callbacks into arrow turns, prompt text and a
 * spinner. onSwipeStart resets the arrow to 0 degrees and the arrowDown flag, and onSwipeMove
 * switches between the pull and release prompts as the pull crosses its threshold. onSwipeReset
 * swaps the arrow for the spinner with loading text, and onSwipeCancel swaps back. Theme colors
 * are applied at construction and again on each skin change.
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

import gesture.SwipeListener;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;

public class HeadRefreshView extends FrameLayout implements SwipeListener, SkinCompatSupportable {

    private TextView headerText;
    private ImageView headerArrow;
    private ProgressBar headerProgress;

    /**
     * True while the prompt says keep pulling; starts true to match the state onSwipeStart sets.
     */
    private boolean arrowDown = true;

    public HeadRefreshView(Context context) {
        this(context, null);
    }

    public HeadRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With a null parent, the layout root's layout_ attributes are dropped, so addView gives
        // it default FrameLayout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pull_to_refresh_header, null);
        addView(view);

        headerText = view.findViewById(R.id.header_tv);
        headerArrow = view.findViewById(R.id.header_arrow);
        headerProgress = view.findViewById(R.id.header_progress);

        applyColors();
    }

    /**
     * Shared by construction and applySkin, so a skin switch re-resolves the text color, arrow
     * image and spinner tint. The tint is skipped when there is no indeterminate drawable.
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
     * Clearing first lets the new turn replace a half-finished one, and fill-after holds the end
     * angle: 180 for release, 0 for pull.
     */
    private void setArrowDown(boolean arrowDown) {
        if (arrowDown) {
            headerArrow.clearAnimation();
            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            headerArrow.startAnimation(animation);
            headerText.setText(R.string.pull_to_refresh_pull_down);
        } else {
            headerArrow.clearAnimation();
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            headerArrow.startAnimation(animation);
            headerText.setText(R.string.pull_to_refresh_release_refresh);
        }
        this.arrowDown = arrowDown;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSwipeStart() {
        headerArrow.setRotation(0);
        arrowDown = true;
        headerText.setText(R.string.pull_to_refresh_pull_down);
    }

    /**
     * Flips only when the ratio crosses 1, so move events don't restart the animation. With total
     * 100, current 99 gives 0.99 and stays on pull, 100 gives 1.0 and switches to release, and 90
     * switches back.
     */
    @Override
    public void onSwipeMove(float current, float total) {
        float progress = current / total;
        if (arrowDown) {
            if (progress >= 1.0f) {
                setArrowDown(false);
            }
        } else {
            if (progress < 1.0f) {
                setArrowDown(true);
            }
        }
    }

    @Override
    public void onSwipeEnd(float current, float total) {

    }

    @Override
    public void onSwipeCancel() {
        headerArrow.setVisibility(VISIBLE);
        headerProgress.setVisibility(GONE);
        headerText.setText(R.string.pull_to_refresh_pull_down);
    }

    @Override
    public void onSwipeReset() {
        // Dropping the held rotation before hiding keeps it from lingering when onSwipeCancel
        // shows the arrow again.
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
