/*
 * Draws a 3 x 3 grid of dots and records the order in which one finger stroke passes over them.
 * onSizeChanged places the dots, onTouchEvent feeds each touch position to select, which appends
 * newly hit dots to path, and finishPath turns path into a string of dot indices for the listener.
 * path and each LockPoint's selected flag are shared state that clearPassword resets together, and
 * each new stroke calls it first. The finished path stays drawn until the next stroke or
 * clearPassword; markError only recolours it.
 */
package com.pelrivio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrivio.util.AccountUtil;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.LockPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 unlock pattern pad: a finger drawn across the dots makes the password (the dots'
 * numbers in order); lifting it hands the password to the listener, or reports a path of fewer
 * than four dots as too short.
 */
public class LockPassWordView extends View {

    /**
     * Strokes over one to three dots go to onPasswordTooShort instead of onComplete.
     */
    private static final int MIN_POINTS = 4;

    /**
     * Indexed [row][column]; a dot's index is row * 3 + column, so the middle dot is index 4 and
     * the bottom right is 8.
     */
    private final LockPoint[][] points = new LockPoint[3][3];
    private final List<LockPoint> path = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCompleteListener listener;
    /**
     * Set only in onSizeChanged; it is zero before the first layout, so no touch can hit a dot
     * until then.
     */
    private float radius;
    /**
     * Drawing flag only: when set, the line and the selected dots are drawn red. Cleared by
     * clearPassword.
     */
    private boolean error;

    public LockPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) {
            points[i / 3][i % 3] = new LockPoint(i);
        }
        linePaint.setStrokeWidth(6);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Whether the pattern is the one stored when the lock was set. */
    public boolean verifyPassword(String password) {
        // The stored value is the encoded form, so the candidate is encoded the same way before
        // comparing; with nothing stored the result is false.
        String stored = new MyPrefs(getContext()).lockPassword().get();
        return stored != null && stored.equals(AccountUtil.encodePassword(password));
    }

    public void clearPassword() {
        for (LockPoint point : path) {
            point.selected = false;
        }
        path.clear();
        error = false;
        invalidate();
    }

    /** Shows the drawn path in the error colour. */
    public void markError() {
        error = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each dot owns a square cell, a third of the shorter side. For w = 900, h = 1200: cell =
        // 300, radius = 50, left = 0, top = 150, so dot 4 sits at (450, 600).
        float cell = Math.min(w, h) / 3f;
        radius = cell / 6f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            LockPoint point = points[i / 3][i % 3];
            point.x = left + cell * (i % 3) + cell / 2;
            point.y = top + cell * (i / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One colour for both the connecting lines and the selected dots; unselected dots stay
        // grey.
        int color = error ? Color.RED : Color.rgb(0x21, 0x96, 0xF3);
        linePaint.setColor(color);
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(path.get(i - 1).x, path.get(i - 1).y, path.get(i).x, path.get(i).y, linePaint);
        }
        for (LockPoint[] row : points) {
            for (LockPoint point : row) {
                dotPaint.setColor(point.selected ? color : Color.GRAY);
                // Selected dots are drawn at full radius, the others at half.
                canvas.drawCircle(point.x, point.y, point.selected ? radius : radius / 2, dotPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a stroke wipes the previous path and the error colour, so each stroke
                // is a fresh password.
                clearPassword();
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                finishPath();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(float x, float y) {
        for (LockPoint[] row : points) {
            for (LockPoint point : row) {
                // The hit circle is 1.5 radii, and dot centres are 6 radii apart, so one touch
                // position can select at most one dot. A dot already in the path is never added
                // twice.
                if (!point.selected && Math.hypot(x - point.x, y - point.y) <= radius * 1.5) {
                    point.selected = true;
                    path.add(point);
                    invalidate();
                }
            }
        }
    }

    private void finishPath() {
        // A stroke that touched no dot, or a view with no listener, reports nothing.
        if (path.isEmpty() || listener == null) {
            return;
        }
        StringBuilder password = new StringBuilder();
        for (LockPoint point : path) {
            // Dot indices are concatenated in stroke order, e.g. top row then right column gives
            // "01258".
            password.append(point.index);
        }
        if (path.size() < MIN_POINTS) {
            listener.onPasswordTooShort(password.toString());
        } else {
            listener.onComplete(password.toString(), points);
        }
    }

    public interface OnCompleteListener {
        void onComplete(String password, LockPoint[][] points);

        void onPasswordTooShort(String password);
    }
}
