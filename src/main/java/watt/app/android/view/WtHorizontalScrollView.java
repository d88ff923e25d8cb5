/*
 * Horizontal scroll view that paints its background as a plain color from a resource and paints it
 * again from the current skin on each applySkin. The XML constructors take the resource id of
 * android:background, falling back to global_bg when it is missing, and every constructor applies
 * it at once.
 */
package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.pelrivio.R;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;

public class WtHorizontalScrollView extends HorizontalScrollView implements SkinCompatSupportable {

    /**
     * The code-only constructor uses this default as it is.
     */
    private int backgroundRes = R.color.global_bg;

    public WtHorizontalScrollView(Context context) {
        super(context);
        applySkin();
    }

    public WtHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readBackgroundAttr(context, attrs);
        applySkin();
    }

    public WtHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readBackgroundAttr(context, attrs);
        applySkin();
    }

    public WtHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readBackgroundAttr(context, attrs);
        applySkin();
    }

    private void readBackgroundAttr(Context context, AttributeSet attrs) {
        // Whatever the reference points to, applySkin reads it as a color resource.
        int drawableId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android",
                "background", R.color.global_bg);
        backgroundRes = drawableId;
    }

    @Override
    public void applySkin() {
        setBackgroundColor(ThemeUtils.getColorByResource(backgroundRes));
    }
}
