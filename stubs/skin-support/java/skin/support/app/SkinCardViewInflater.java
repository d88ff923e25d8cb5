/*
 * Stand-in for skin-support's SkinCardViewInflater (skin.support.app), which no registry here serves. The app's own
 * layouts (CardView) are inflated by Android as usual; views that take skins implement
 * SkinCompatSupportable and SkinCompatManager re-colours them, so this inflater creates no views.
 */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;


public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
