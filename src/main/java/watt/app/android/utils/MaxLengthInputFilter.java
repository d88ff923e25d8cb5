package watt.app.android.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入限制长度
 */
public class MaxLengthInputFilter implements InputFilter {
    /**
     * 最大输入长度.
     */
    private final int maxLength;
    private MaxLengthListener listener;

    /**
     * The single-argument constructor leaves listener null, so every callback is skipped.
     */
    public MaxLengthInputFilter(int max, MaxLengthListener listener) {
        this.maxLength = max;
        this.listener = listener;
    }

    /**
     * 设置最大输入长度限制
     * @param max 最大长度
     */
    public MaxLengthInputFilter(int max) {
        this.maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Room left after the replaced range is removed. For example, max 10, 8 chars in dest and
        // 2 replaced gives 10-6=4.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            if (listener != null) {
                listener.onInputTruncated();
                listener.onRemainingChanged(maxLength);
            }
            return "";
        }
        // The whole input fits, and the listener gets the resulting length.
        if (keep >= end - start) {
            if (listener != null) {
                // 更新输入后的长度
                listener.onRemainingChanged(source.length() + dest.length() - (dend - dstart));
            }
            return null;
        }

        int realEnd = start + keep;
        // A high surrogate as the last kept char would split a pair, so it is dropped. If nothing
        // remains, the input is rejected.
        if (Character.isHighSurrogate(source.charAt(realEnd - 1))) {
            realEnd = realEnd - 1;
            if (realEnd == start) {
                if (listener != null) {
                    listener.onInputTruncated();
                    listener.onRemainingChanged(maxLength);
                }
                return "";
            }
        }

        // On truncation the resulting length is reported as maxLength.
        if (listener != null) {
            // 输入被截断
            listener.onInputTruncated();
            // 更新输入后的长度
            listener.onRemainingChanged(maxLength);
        }
        return source.subSequence(start, realEnd);
    }

    public interface MaxLengthListener {
        /** 输入后的长度 */
        void onRemainingChanged(int remaining);
        /** 输入被截断 */
        void onInputTruncated();
    }
}
