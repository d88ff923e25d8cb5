/*
 * Wraps a cursor and finds the AbstractWindowedCursor beneath it. The CrossProcessCursor window
 * calls (getWindow, fillWindow, onMove) and setWindow go straight to that inner cursor, while the
 * other Cursor calls still go through the cursor passed to the constructor. Construction fails
 * with IllegalArgumentException when no windowed cursor is found.
 */
package app.cursor;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;

/**
 * 窗口 Cursor 包装器。
 * 直接操作底层 {@link AbstractWindowedCursor} 的 CursorWindow 管理能力。
 */
public class WindowCursorWrapper extends CursorWrapper implements CrossProcessCursor {

    private AbstractWindowedCursor windowedCursor;

    public WindowCursorWrapper(@NonNull Cursor cursor) {
        super(cursor);
        // Unwrap up to 10 nested CursorWrappers to reach the underlying cursor
        Cursor child = cursor;
        final int MAX_CHAIN_LOOKUP = 10;
        // Peels off at most ten CursorWrapper layers; for wrapper, wrapper, windowed cursor the
        // loop runs twice. A deeper chain leaves a CursorWrapper in child, which then fails the
        // check below.
        for (int i = 0; i < MAX_CHAIN_LOOKUP && child instanceof CursorWrapper; i++) {
            child = ((CursorWrapper) child).getWrappedCursor();
        }
        if (child instanceof AbstractWindowedCursor) {
            windowedCursor = (AbstractWindowedCursor) child;
        } else {
            throw new IllegalArgumentException("Unknown type: " + child.getClass().getName());
        }
    }

    public void setWindow(CursorWindow window) {
        windowedCursor.setWindow(window);
    }

    @Override
    public void fillWindow(int pos, CursorWindow window) {
        windowedCursor.fillWindow(pos, window);
    }

    @Override
    public CursorWindow getWindow() {
        return windowedCursor.getWindow();
    }

    @Override
    public final Cursor getWrappedCursor() {
        return windowedCursor;
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        return windowedCursor.onMove(oldPosition, newPosition);
    }
}
