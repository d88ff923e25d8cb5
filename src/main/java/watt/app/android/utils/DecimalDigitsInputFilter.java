package watt.app.android.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入限制小数位的数量 .
 */
public class DecimalDigitsInputFilter implements InputFilter {
    /**
     * 最大小数位
     */
    private final int maxLength;

    /**
     * Constructor
     *
     * @param maxLength 最大小数位
     */
    public DecimalDigitsInputFilter(int maxLength) {
        super();
        this.maxLength = maxLength;
    }

    /**
     * 小数转换器
     *
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标
     * @param end    新输入的字符串终点下标（不含）
     * @param dest   输入之前文本框内容
     * @param dstart 被替换区域的起始坐标
     * @param dend   被替换区域的终点坐标
     * @return 允许输入则返回null，拒绝输入则返回空串
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // 查找已有内容中的小数点
        var dotPos = -1;
        // Both '.' and ',' in the existing text count as the separator, whatever the current
        // locale separator is.
        var len = dest.length();
        for (var i = 0; i < len; i++) {
            var c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        // Edits ending at or before the separator always pass. After it, the separator itself
        // counts: with maxLength 2, "1.2" gives 3-1=2, so "1.23" is allowed and a further digit is
        // not.
        if (dotPos >= 0) {
            // Only a source equal to the whole separator string is rejected as a second separator.
            if (source.equals(DecimalFormatHelper.getDecimalSeparator())) {
                return "";
            }
            // 如果点号存在需要判断位数过滤
            if (dend <= dotPos) {
                // 在点号之前编辑，不限制
                return null;
            } else if (len - dotPos > maxLength) {
                // 超过就返回空串
                return "";
            }
        }
        // Without a separator, no limit applies.
        return null;
    }
}
