/*
 * showPoints copies each dot's selected flag into a nine-slot array by the dot's index, then
 * invalidate redraws; reset clears all nine slots. onDraw reads only that array, so the LockPoint
 * objects are not read after the copy.
 */
package com.pelrivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelrivio.util.LockPoint;

/** A small 3 x 3 preview of the pattern just drawn, its dots filled where the path went. */
public class LockPassStateView extends View {

    private final boolean[] selected = new boolean[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPassStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPoints(LockPoint[][] points) {
        for (LockPoint[] row : points) {
            for (LockPoint point : row) {
                // Each index must be 0-8, or the array write throws. A grid with fewer than nine
                // dots leaves the missing slots with their earlier state.
                selected[point.index] = point.selected;
            }
        }
        invalidate();
    }

    public void reset() {
        java.util.Arrays.fill(selected, false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Square cells are cut from the shorter side: on a 300 x 240 view each cell is 80 px and
        // each dot's radius is 16 px.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected[i] ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
            // Dot i sits at column i % 3 and row i / 3, so dot 5 is at column 2, row 1, with its
            // centre at (200, 120) when cells are 80 px.
            canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, cell / 5, paint);
        }
    }
}
