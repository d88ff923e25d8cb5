/*
 * Mutable running scroll offset that offsetBy adds to; the predicates compare it with zero or with
 * a negated extent.
 */
package ui.resources;

/**
 * Accumulated scroll offset.
 */
public class ScrollOffset {
    public int offset;

    public boolean isNegative() {
        return offset < 0;
    }

    public boolean isPositive() {
        return offset > 0;
    }

    public boolean isOffsetBelow(int extentHeight) {
        // Example: with an extent of 100, this is true only when the offset is -101 or lower.
        return offset < -extentHeight;
    }

    public void offsetBy(int amount) {
        offset += amount;
    }
}
