package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar: the text-sized tabs of WtBigTabLayout, placed by an ALIGN value and a tab
 * margin.
 */
public class WtTabLayout extends WtBigTabLayout {

    /**
     * AUTO centres up to three tabs and spreads more over the width; LEFT packs them at the start;
     * CENTER centres them; EXPAND spreads them over the width.
     */
    public enum ALIGN {AUTO, LEFT, CENTER, EXPAND}

    public WtTabLayout(Context context) {
        super(context);
    }

    public WtTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
