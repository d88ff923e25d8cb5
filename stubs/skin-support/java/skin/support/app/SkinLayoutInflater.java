/*
 * Stand-in for skin-support's SkinLayoutInflater (skin.support.app), which no registry here
 * serves. An inflater that SkinCompatManager.addInflater takes; see SkinCompatViewInflater.
 */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    /** Creates the view for a layout tag, or returns null to let the next inflater or Android do it. */
    View createView(Context context, String name, AttributeSet attrs);
}
