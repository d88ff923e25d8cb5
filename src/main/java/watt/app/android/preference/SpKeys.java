/*
 * Builds preference keys prefixed with the current area and language codes, so area "A", language
 * "en" and key "x" give "A-en-x".
 */
package watt.app.android.preference;

public class SpKeys {
    protected static String buildKey(String key) {
        StringBuilder builder = new StringBuilder();
        builder = builder.append(AppSp.getAreaCode())
                .append("-")
                .append(AppSp.getLanguageCode())
                .append("-")
                .append(key);
        return builder.toString();
    }
}
