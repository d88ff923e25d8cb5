/*
 * Vertical index bar that draws a column of letters centered in the view and tracks which letter a
 * finger is over. onDraw measures the row height and the top offset, and dispatchTouchEvent reuses
 * both to turn a touch y into a letter index. The touched letter is drawn in bold and shown in an
 * optional overlay TextView until the finger lifts. The touch mapping depends on values set by a
 * previous onDraw.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.R;

import watt.app.android.utils.ThemeUtils;
import watt.framework.ui.utils.ConvertUtils;

public class WtSideLetterBar extends View {

    public WtSideLetterBar(Context context) {
        super(context);
    }

    public WtSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtSideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String[] letters = {
            "A", "B", "D", "F", "H", "J", "M", "N", "O", "R", "T", "X", "Y"
    };

    /**
     * Row height in pixels: the text height of "A" plus 8dp, recomputed in each onDraw.
     */
    private int letterHeight;
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    private TextView overlay;
    private boolean touching = false;
    /**
     * Top of the first row, chosen so that all rows are centered vertically; set in onDraw.
     */
    private float startY;

    /**
     * Given a paint and some text (the letter in our case) calculate the height of that
     * text when rendered.
     *
     * @param paint the paint
     * @param text  the text to determine the height of
     * @return the height of the text bounds
     */
    public static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action        = event.getAction();
        final float y     = event.getY();
        // Example: startY 90, letterHeight 40 and y 185 give (185 - 90) / 40 = 2.375, so index 2,
        // the letter "D".
        final int index = (int) ((y - startY) / letterHeight);
        // Touches above or below the column hide the overlay and are still consumed, and
        // selectedIndex keeps its value.
        if (index < 0 || index > letters.length - 1) {
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
            // ACTION_DOWN falls through to here, so a press shows its letter at once.
            case MotionEvent.ACTION_MOVE:
                // Redraws only when the letter under the finger changes.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    invalidate();
                }
                if (overlay != null) {
                    overlay.setText(letters[index]);
                    overlay.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    public String[] getLetters() {
        return letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(touching) {
            canvas.drawColor(0x00000000);
        }

        int height = getHeight();
        paint.setTextSize(getResources().getDimension(R.dimen.dimens_text_letter));
        paint.setColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
        paint.setAntiAlias(true);
        int width = getWidth();

        letterHeight  = getTextHeight(paint, "A") + ConvertUtils.dp2px(8);
        // Example: a height of 700 with letterHeight 40 and 13 letters gives (700 - 520) / 2 = 90.
        startY = (float)(((height - (letterHeight) * letters.length)) / 2.0);

        for (int i = 0; i < letters.length; ++i) {
            paint.setTextSize(getResources().getDimension(R.dimen.dimens_text_letter));
            paint.setColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
            paint.setAntiAlias(true);
            if(i == selectedIndex) {
                paint.setColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
                paint.setFakeBoldText(true);
            }

            // width / 2 is integer division before the half text width is subtracted.
            float posX = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline of row i is the bottom of that row, (i + 1) * letterHeight below
            // startY.
            float posY = ((i + 1) * letterHeight) + startY;
            canvas.drawText(letters[i], posX, posY, paint);
            // reset clears bold and the other settings, so the next letter starts from the values
            // set at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * This also changes which rows the touch indices map to, from the next draw on.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterChangedListener(LetterChangedListener l) {
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public interface LetterChangedListener {
    }
}
