/*
 * Stand-in for skin-support's SkinMaterialViewInflater (skin.support.design.app), which no registry here serves. The app's own
 * layouts (Material-components widgets) are inflated by Android as usual; views that take skins implement
 * SkinCompatSupportable and SkinCompatManager re-colours them, so this inflater creates no views.
 */
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
