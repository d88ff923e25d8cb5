/*
 * Draws a horizontal gradient background that runs from fully transparent on the left to a theme
 * color on the right. Each constructor builds one GradientDrawable, installs it as the background
 * and then calls applySkin, which reads the color for the current skin and sets both gradient
 * stops. setBackgroundColorResId swaps the color resource and goes through the same path.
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

public class GradientFadeView extends View implements SkinCompatSupportable {

    /**
     * Color resource for the opaque right-hand stop. It is resolved again through ThemeUtils on
     * each applySkin, so a skin change picks up the new value.
     */
    private int backgroundColorResId = R.color.tab_bar_bg;
    private GradientDrawable gradientDrawable;

    public GradientFadeView(Context context) {
        super(context);
        init();
    }

    public GradientFadeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientFadeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initGradient();
        applySkin();
    }

    private void initGradient() {
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // LEFT_RIGHT puts colors[0] at the left edge and colors[1] at the right.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        setBackground(gradientDrawable);
    }

    private void updateColors() {
        if (gradientDrawable != null) {
            // Alpha zero, so the left edge is fully transparent.
            int fadeColor = 0x00000000;
            int solidColor = ThemeUtils.getColorByResource(backgroundColorResId);

            int[] colors = new int[]{fadeColor, solidColor};
            gradientDrawable.setColors(colors);
        }
    }

    @Override
    public void applySkin() {
        updateColors();
        invalidate();
    }

    public void setBackgroundColorResId(int colorResId) {
        this.backgroundColorResId = colorResId;
        applySkin();
    }
}
