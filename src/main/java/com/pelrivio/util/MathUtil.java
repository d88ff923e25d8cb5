package com.pelrivio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on prices and amounts (through BigDecimal, so 0.1 + 0.2 stays 0.3). */
public final class MathUtil {

    private static final int DIV_SCALE = 10;

    private MathUtil() {
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return sub(a, b);
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return mul(a, b);
    }

    /** a / b; 0 when b is 0. */
    public static double div(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divide(double a, double b) {
        return div(a, b);
    }

    /** A dollar amount in RMB at the given rate, to the fen. */
    public static double toRmb(double dollars, double rate) {
        return BigDecimal.valueOf(dollars).multiply(BigDecimal.valueOf(rate)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
