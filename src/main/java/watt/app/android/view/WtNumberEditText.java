/*
 * An AppCompatEditText that only passes its three constructors through to the parent and adds no
 * behavior.
 */
package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class WtNumberEditText extends AppCompatEditText {

    public WtNumberEditText(Context context) {
        super(context);
    }

    public WtNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
