/*
 * Lists the languages the app supports, each paired with a Locale and its native-language display
 * name, and maps a locale string or Locale onto one of them. Chinese is split into traditional or
 * simplified by region or script hints, and Indonesian is matched under both the legacy code "in"
 * and "id". Any other language matches the first constant with the same language code, ignoring
 * country. Unknown or blank input falls back to the device default locale, and then to ENGLISH.
 */
package watt.framework.common.util;

import java.util.Locale;

public enum LanguageDic {
    ENGLISH(Locale.US, "English"),
    SIMPLIFIED_CHINESE(Locale.SIMPLIFIED_CHINESE, "简体中文"),
    TRADITIONAL_CHINESE(Locale.TRADITIONAL_CHINESE, "繁體中文"),
    MALAYSIA_MS(new Locale("ms", "MY"), "Bahasa Melayu"),
    INDONESIAN(new Locale("id", "ID"), "Bahasa Indonesia"),
    THAI(new Locale("th", "TH"), "ไทย"),
    JAPANESE(new Locale("ja", "JP"), "日本語"),
    VIETNAMESE(new Locale("vi", "VN"), "Tiếng Việt"),

    CZECH(new Locale("cs", "CZ"), "čeština"),
    GERMAN(new Locale("de", "DE"), "Deutsch"),
    SPANISH(new Locale("es", "ES"), "Español"),
    GREEK(new Locale("el", "GR"), "Ελληνικά"),
    FRENCH(new Locale("fr", "FR"), "Français"),

    ITALIAN(new Locale("it", "IT"), "Italiano"),
    KOREAN(new Locale("ko", "KR"), "한국어"),
    RUSSIAN(new Locale("ru", "RU"), "Русский"),
    TURKISH(new Locale("tr", "TR"), "Türkçe"),
    ARABIC(new Locale("ar", "SA"), "العربية"),

    ;

    /**
     * Blank or null input resolves the system default through the Locale overload. That overload
     * always returns a value without recursing, so the fallbacks below cannot loop.
     */
    public static LanguageDic get(String locale) {
        if (locale == null || locale.trim().isEmpty()) {
            return get(Locale.getDefault());
        }
        // Accepts both dash and underscore separators and only looks at the first two parts; for
        // example "zh-Hant-TW" becomes ["zh", "Hant", "TW"], country is "Hant", and the result is
        // TRADITIONAL_CHINESE, while "zh-CN" gives SIMPLIFIED_CHINESE.
        String[] parts = locale.trim().replace('-', '_').split("_");
        String language = parts[0];
        String country = parts.length > 1 ? parts[1] : "";

        if ("zh".equalsIgnoreCase(language)) {
            if ("TW".equalsIgnoreCase(country)
                || "HK".equalsIgnoreCase(country)
                || "MO".equalsIgnoreCase(country)
                || "Hant".equalsIgnoreCase(country)
                || "CHT".equalsIgnoreCase(country)) {
                return LanguageDic.TRADITIONAL_CHINESE;
            } else {
                return LanguageDic.SIMPLIFIED_CHINESE;
            }
        }
        if ("in".equalsIgnoreCase(language) || "id".equalsIgnoreCase(language)) {
            return LanguageDic.INDONESIAN;
        }

        // The country part is ignored here, so "de_AT" returns GERMAN and "pt_BR" finds no match
        // and falls through.
        for (LanguageDic value : LanguageDic.values()) {
            if (value.getLocale().getLanguage().equalsIgnoreCase(language)) {
                return value;
            }
        }
        return get(Locale.getDefault());
    }

    /**
     * Unlike the string overload, this checks the lowercased toString form for region or script
     * substrings; for example Locale.TAIWAN gives "zh_tw" and thus TRADITIONAL_CHINESE. An
     * unmatched language ends at ENGLISH.
     */
    public static LanguageDic get(Locale locale) {
        String language = locale.getLanguage();
        String languageTag = locale.toString().toLowerCase();

        if ("zh".equalsIgnoreCase(language)) {
            if (languageTag.contains("tw")
                || languageTag.contains("hk")
                || languageTag.contains("mo")
                || languageTag.contains("hant")
                || languageTag.contains("cht")) {
                return LanguageDic.TRADITIONAL_CHINESE;
            } else {
                return LanguageDic.SIMPLIFIED_CHINESE;
            }
        }
        if ("in".equalsIgnoreCase(language) || "id".equalsIgnoreCase(language)) {
            return LanguageDic.INDONESIAN;
        }
        for (LanguageDic value : LanguageDic.values()) {
            if (value.getLocale().getLanguage().equalsIgnoreCase(language)) {
                return value;
            }
        }
        return LanguageDic.ENGLISH;
    }

    private Locale locale;
    private String desc;

    LanguageDic(Locale locale, String desc) {
        this.locale = locale;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Normalizes the legacy Indonesian code so that INDONESIAN yields "id_ID". Other constants
     * give their language and country joined by an underscore, such as "ja_JP".
     */
    public String getLanguageCountryCode() {
        String language = locale.getLanguage();
        if ("in".equalsIgnoreCase(language)) {
            language = "id";
        }
        return language + "_" + locale.getCountry();
    }

    public Locale getLocale() {
        return locale;
    }
}
