/*
 * Calls chain: of starts the text with its first part, each append records where its part begins,
 * and color spans from that start to the current end. build returns the live builder, not a copy.
 */
package com.pelrivio.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** A text built from parts; {@link #color} colours the part appended last. */
public final class SpannableBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int partStart;

    private SpannableBuilder() {
    }

    public static SpannableBuilder of(CharSequence first) {
        return new SpannableBuilder().append(first);
    }

    public SpannableBuilder append(CharSequence part) {
        // Because the start is recorded before appending, color covers only the last part:
        // of("a").append("bc").color(c) colours offsets 1 to 3.
        partStart = text.length();
        text.append(part);
        return this;
    }

    public SpannableBuilder color(int color) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later outside this span.
        text.setSpan(new ForegroundColorSpan(color), partStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
