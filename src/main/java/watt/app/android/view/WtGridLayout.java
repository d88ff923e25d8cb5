/*
 * Grid layout whose android:background resource is resolved again through the skin library on each
 * applySkin, so a skin change repaints it. The XML constructors read the resource id from the
 * attributes and apply it at once. The code-only constructor leaves backgroundRes at 0, and
 * applySkin then leaves the background as it is.
 */
package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.GridLayout;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;

public class WtGridLayout extends GridLayout implements SkinCompatSupportable {

    /**
     * 0 means no background resource reference was found in the attributes.
     */
    int backgroundRes = 0;

    public WtGridLayout(Context context) {
        super(context);
    }

    public WtGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readBackgroundAttr(context, attrs);
    }

    public WtGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readBackgroundAttr(context, attrs);
    }

    public WtGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readBackgroundAttr(context, attrs);
    }

    private void readBackgroundAttr(Context context, AttributeSet attrs) {
        // getAttributeResourceValue returns 0 when the attribute is absent or is not a resource
        // reference, for example a literal color.
        int drawableId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android",
                "background", 0);
        backgroundRes = drawableId;
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundRes != 0) {
            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so references are followed through to the final value for the
            // active skin.
            SkinCompatResources.getValue(getContext(), backgroundRes, typedValue, true);

            // Types 28 to 31 are TypedValue's color-int range, and 3 is TYPE_STRING, the file path
            // that a drawable resolves to. Any other type leaves the background unchanged.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                // color
                setBackgroundColor(ThemeUtils.getColorByResource(typedValue.resourceId));
            } else if (typedValue.type == 3) {
                // drawable
                setBackground(ThemeUtils.getDrawableByResource(typedValue.resourceId));
            }
        }
    }

}
