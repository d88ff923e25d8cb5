/*
 * Holds an immutable start and end value and reports the signed distance between them.
 */
package watt.app.android.activities.strategy.view;

final class ValueSpan {

    private final double end;

    private final double start;

    public ValueSpan(double start, double end) {
        this.start = start;
        this.end = end;
    }

    public final double getEnd() {
        return end;
    }

    public final double getStart() {
        return start;
    }

    /**
     * The result is negative when end is below start, for example start 5 and end 2 give -3.
     */
    public final double getLength() {
        return end - start;
    }
}
