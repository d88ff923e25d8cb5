/*
 * Creates a Decompressor for an LzoAlgorithm through one shared factory instance. For LZO1X, LZO1Y
 * and LZO1Z, LzoConstraint.SAFETY selects the checking class. Any other constraint, null included,
 * selects the Unsafe variant. A null algorithm throws NullPointerException, and any other
 * algorithm throws UnsupportedOperationException.
 */
package app.lzo;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoConstraint;

public class LzoFactory {

    public static LzoFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded, and INSTANCE built, on the first getInstance call.
     */
    private abstract static class SingletonHolder {

        private static final LzoFactory INSTANCE = new LzoFactory();
    }

    public Decompressor createDecompressor(LzoAlgorithm algorithm, LzoConstraint constraint) {
        if (algorithm == null) {
            throw new NullPointerException("No algorithm specified.");
        }
        switch (algorithm) {
            case LZO1X:
                if (constraint == LzoConstraint.SAFETY) {
                    return new Lzo1xDecompressor();
                }
                return new Lzo1xUnsafeDecompressor();
            case LZO1Y:
                if (constraint == LzoConstraint.SAFETY) {
                    return new Lzo1yDecompressor();
                }
                return new Lzo1yUnsafeDecompressor();
            case LZO1Z:
                if (constraint == LzoConstraint.SAFETY) {
                    return new Lzo1zDecompressor();
                }
                return new Lzo1zUnsafeDecompressor();
            default:
                throw new UnsupportedOperationException("Unsupported algorithm " + algorithm);
        }
    }
}
