/*
 * Draws a vertical strip of letters, one equal-height row each, and turns a touch's height into a
 * row index. While the finger is down, each move onto a different row updates the overlay text and
 * calls the listener once. Lifting or cancelling hides the overlay and forgets the current row.
 * Letters, overlay and listener can each be set at any time; a missing overlay or listener is
 * skipped.
 */
package com.pelrivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrivio.R;

/**
 * A column of index letters beside a list: touching or sliding over it picks a letter, shows it in
 * the overlay while the finger is down and tells the listener (which scrolls the list).
 */
public class SideLetterBar extends View {

    /** Told of each letter the finger moves onto. */
    public interface LetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private TextView overlay;
    private LetterChangedListener listener;
    /**
     * -1 means no row is chosen, so the first touch always reports its letter.
     */
    private int chosen = -1;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.global_text_2));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // For height 520 and 26 letters each row is 20 px; subtracting the mean of ascent and
        // descent centres the glyphs vertically in their row.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed and passes on to other views.
        if (letters.length == 0) {
            return false;
        }
        // For y = 105, height 520, 26 letters: 105 / 520 * 26 = 5.25, so row 5. A cast truncates
        // toward zero, so a y slightly above the top, e.g. -10, still gives row 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the next touch on the same letter report it again.
                chosen = -1;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                return true;
            default:
                // Sliding within one row does not re-report; rows outside the range are ignored.
                if (index != chosen && index >= 0 && index < letters.length) {
                    chosen = index;
                    if (overlay != null) {
                        overlay.setText(letters[index]);
                        overlay.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onLetterChanged(letters[index]);
                    }
                }
                return true;
        }
    }
}
