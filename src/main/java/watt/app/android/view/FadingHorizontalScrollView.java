/*
 * Draws a fade over the scrolled content at each visible edge, going from the theme's content
 * colour to transparent. Each side's fade weakens as the content approaches that end. The platform
 * fading edge and overscroll effect are switched off. Scroll, layout, size and skin changes all
 * request a redraw, so the fades follow the scroll position.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.pelrivio.R;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * Horizontal scroll view with gradient fade edges on both sides.
 */
public class FadingHorizontalScrollView extends HorizontalScrollView implements SkinCompatSupportable {
    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fadeWidth;
    private int fadeColor;

    public FadingHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public FadingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FadingHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Fade width is 20 dp converted to pixels, never less than 1.
        fadeWidth = Math.max(1, Math.round(DimenUtils.dpToPx(getContext(), 20f)));
        applySkin();
        setWillNotDraw(false);
    }

    @Override
    public void applySkin() {
        fadeColor = ThemeUtils.getColorByResource(R.color.global_content);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Fades are drawn after the children so that they cover the content.
        super.dispatchDraw(canvas);
        drawFades(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        invalidate();
    }

    private void drawFades(Canvas canvas) {
        final View child = getChildAt(0);
        if (child == null || fadeWidth <= 0) {
            return;
        }
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int childWidth = child.getWidth();
        // maxScroll is how far scrollX can travel. A child that fits within the padded width
        // leaves nothing to fade.
        final int maxScroll = Math.max(0, childWidth - viewWidth);
        if (maxScroll <= 0) {
            return;
        }
        final int scrollX = getScrollX();
        // Each side's opacity ramps over one fade width. With maxScroll 500 and fadeWidth 40,
        // scrollX 10 gives a left alpha of 0.25 and a right alpha of 1, and at scrollX 500 the
        // right fade disappears.
        final float leftAlpha = Math.min(1f, (float) scrollX / fadeWidth);
        final float rightAlpha = Math.min(1f, (float) (maxScroll - scrollX) / fadeWidth);
        if (leftAlpha <= 0f && rightAlpha <= 0f) {
            return;
        }
        // The canvas is in scrolled content coordinates, so the visible edges are offset by
        // scrollX and the rectangle starts at scrollY.
        final int top = getScrollY();
        final int bottom = top + getHeight();
        final int leftVisibleEdge = scrollX + getPaddingLeft();
        final int rightVisibleEdge = scrollX + getWidth() - getPaddingRight();
        // Same colour with alpha 0, so the gradient changes only opacity.
        final int transparentColor = fadeColor & 0x00FFFFFF;

        if (leftAlpha > 0f) {
            final int gradientEndX = leftVisibleEdge + fadeWidth;
            fadePaint.setShader(new LinearGradient(leftVisibleEdge, 0, gradientEndX, 0, fadeColor,
                    transparentColor, Shader.TileMode.CLAMP));
            // setAlpha scales the whole gradient by the side's ramp value, so 0.25 becomes 64.
            fadePaint.setAlpha(Math.round(leftAlpha * 255f));
            canvas.drawRect(leftVisibleEdge, top, gradientEndX, bottom, fadePaint);
        }

        if (rightAlpha > 0f) {
            final int gradientStartX = rightVisibleEdge - fadeWidth;
            fadePaint.setShader(new LinearGradient(gradientStartX, 0, rightVisibleEdge, 0,
                    transparentColor, fadeColor, Shader.TileMode.CLAMP));
            fadePaint.setAlpha(Math.round(rightAlpha * 255f));
            canvas.drawRect(gradientStartX, top, rightVisibleEdge, bottom, fadePaint);
        }

        // The paint is a field reused on every draw, so the shader and alpha go back to their
        // defaults.
        fadePaint.setShader(null);
        fadePaint.setAlpha(255);
    }
}
