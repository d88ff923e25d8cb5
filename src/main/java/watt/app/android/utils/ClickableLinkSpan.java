package watt.app.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable span whose link colour a subclass chooses and whose underline can be turned on or off.
 */
public class ClickableLinkSpan extends ClickableSpan {

    private boolean underline;

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /** The colour the link text is drawn in; by default the paint's link colour. */
    protected int getLinkColor(TextPaint ds) {
        return ds.linkColor;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(getLinkColor(ds));
        ds.setUnderlineText(underline);
    }
}
