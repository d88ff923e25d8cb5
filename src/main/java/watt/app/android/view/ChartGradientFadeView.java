/*
 * Paints its own background as a horizontal gradient from fully transparent to the theme colour of
 * colorResId. The opaque end is on the right in left-to-right layouts and on the left in
 * right-to-left ones. Colours are recomputed on skin changes, on layout direction changes and when
 * a new colour resource is set.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;

/**
 * Gradient background view that adapts to the app theme and layout direction.
 */
public class ChartGradientFadeView extends View implements SkinCompatSupportable {
    private GradientDrawable gradientDrawable;
    private int colorResId = R.color.global_content;

    public ChartGradientFadeView(Context context) {
        super(context);
        init();
    }

    public ChartGradientFadeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartGradientFadeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initDrawable() {
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        setBackground(gradientDrawable);
    }

    private void init() {
        initDrawable();
        applySkin();
    }

    private void updateColors() {
        // Returns early while initDrawable has not yet created the drawable.
        if (gradientDrawable == null) {
            return;
        }
        final int endColor = ThemeUtils.getColorByResource(colorResId);
        // Masking off the top byte keeps the colour but sets alpha to 0, so 0xFF202020 becomes
        // 0x00202020 and both ends share one colour, differing only in opacity.
        final int startColor = endColor & 0x00FFFFFF;
        final boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Colours run from the orientation's start side to its end side, so flipping the
        // orientation moves the opaque end to the left in right-to-left layouts.
        gradientDrawable.setOrientation(isRtl
                ? GradientDrawable.Orientation.RIGHT_LEFT
                : GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(new int[]{startColor, endColor});
    }

    @Override
    public void applySkin() {
        updateColors();
        invalidate();
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        updateColors();
    }

    public void setBackgroundColorResId(int colorResId) {
        // Stores the id and recolours the gradient at once.
        this.colorResId = colorResId;
        applySkin();
    }
}
