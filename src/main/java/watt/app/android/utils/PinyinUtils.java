/*
 * Converts Chinese text to pinyin with the Pinyin library: toPinyin joins the syllables with no
 * separator, and toInitials keeps the first letter of each character's non-blank pinyin.
 */
package watt.app.android.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import org.apache.commons.lang3.StringUtils;

/**
 * 汉字转拼音工具类
 */
public class PinyinUtils {

    /**
     * 将汉字转换为拼音
     * @param chinese 汉字
     * @return 拼音
     */
    public static String toPinyin(String chinese) {
        return Pinyin.toPinyin(chinese, "");
    }

    /**
     * 获取汉字的拼音首字母
     * @param chinese 汉字
     * @return 拼音首字母
     */
    public static String toInitials(String chinese) {
        // A null argument throws here, and an empty string gives an empty result.
        var chars = chinese.toCharArray();
        var initials = "";
        
        for (var ch : chars) {
            var pinyin = Pinyin.toPinyin(ch);
            if (StringUtils.isBlank(pinyin)) {
                continue;
            }
            var p = pinyin.charAt(0);
            initials += p;
        }
        
        return initials;
    }
}
