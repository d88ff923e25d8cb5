/*
 * Stores and reads the app's user settings and small cached data in the "SP_APP" preference file,
 * mostly one key per getter and setter through SPUtils. Structured values are kept as JSON via
 * Gson or GsonUtil, and plain lists as comma-joined strings. Three static fields cache values that
 * would otherwise be recomputed on every read: the locale-derived language and country fallbacks
 * and the raise-color mode. Several getters also repair or migrate stored data as they read it:
 * the language code is normalized, an old area key is moved, and confirm modes are derived from
 * older boolean switches. Recent broker servers are kept as a capped most-recent-first JSON list.
 * Last order volumes are kept per symbol in a JSON map, with reads and writes synchronized on the
 * class.
 */
package watt.app.android.preference;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.CustomTpSl;
import watt.app.android.bean.CustomVolume;
import watt.app.android.indicator.IndicatorSelectionStore;
import watt.app.android.webapi.domain.bean.DomainBean;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;
import watt.framework.common.util.LanguageDic;
import watt.framework.ui.utils.SPUtils;
import watt.framework.ui.utils.Utils;

/**
 * All members are static and there is no instance state; values live in the preference file or in
 * the three static caches below.
 */
public class AppSp {

    /**
     * Language-country code taken from the default Locale. It is filled on the first
     * getLanguageCode call that finds no stored value and is never refreshed, so a later change of
     * system locale is not seen while the process lives.
     */
    private static String cachedLanguage;
    /**
     * Country of the first default locale, filled lazily by getAreaCode when no area is stored. An
     * empty string is cached as well, and after that the "AD" fallback applies for the rest of the
     * process.
     */
    private static String cachedCountry;
    /**
     * Mirrors the KEY_COLORSET value. It is loaded lazily and replaced by setRaiseColorMode, so a
     * change made to that key any other way is not seen once this cache is filled.
     */
    private static AppDic.RAISE_COLOR_MODE cachedRaiseColorMode;

    /**
     * Cap on recent broker servers. It is applied twice: saving trims the list to this size, and
     * loading stops reading once this many entries are collected.
     */
    private static final int MAX_RECENT_BROKER_SERVER_SIZE = 10;

    /**
     * Immutable entry for one recently used server. Entries read from the plain-string form have a
     * null broker code and company and an mtType of 0.
     */
    public static class BrokerServer {
        private final String brokerCode;
        private final String serverName;
        private final String company;

        /**
         * Only values above 0 count as set. Zero or less is left out when the entry is serialized
         * and reads back as 0.
         */
        private final int mtType;

        public BrokerServer(String brokerCode, String serverName, String company, int mtType) {
            this.brokerCode = brokerCode;
            this.serverName = serverName;
            this.company = company;
            this.mtType = mtType;
        }

        public String getBrokerCode() {
            return brokerCode;
        }

        public String getCompany() {
            return company;
        }

        public int getMtType() {
            return mtType;
        }

        public String getServerName() {
            return serverName;
        }
    }

    public static void setDomainList(DomainBean domainBean) {
        // The whole bean is stored as one JSON string, which getDomainList decodes again.
        SPUtils.getInstance("SP_APP").put("domainList", GsonUtil.toJson(domainBean));
    }

    /**
     * Returns null when the key is absent or holds an empty string; otherwise the stored JSON is
     * decoded into a DomainBean.
     */
    public static DomainBean getDomainList() {
        String json = SPUtils.getInstance("SP_APP").getString("domainList", null);
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.fromJson(json, DomainBean.class);
        }
        return null;
    }

    public static void setDomain(String domain) {
        SPUtils.getInstance("SP_APP").put("domain", domain);
    }

    public static String getDomain() {
        // Null when no domain has been saved.
        return SPUtils.getInstance("SP_APP").getString("domain", null);
    }

    /**
     * Reads the JSON stored under "WS". A blank value gives null, and any exception while decoding
     * is printed and also gives null, so callers cannot tell a missing value from an unreadable
     * one.
     */
    public static WsDcBean.DcBean getDcBean() {
        String dcBeanString = SPUtils.getInstance("SP_APP").getString("WS");
        if (StringUtils.isBlank(dcBeanString)) {
            return null;
        }
        try {
            return GsonUtil.fromJson(dcBeanString, WsDcBean.DcBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setWattUuid(String watt_uuid) {
        SPUtils.getInstance("SP_APP").put("SP_WATT_UUID", watt_uuid);
    }

    public static String getWattUuid() {
        return SPUtils.getInstance("SP_APP").getString("SP_WATT_UUID", null);
    }

    public static void setRecentSymbol(String recentSymbol) {
        SPUtils.getInstance("SP_APP").put("RECENT_SYMBOL", recentSymbol);
    }

    public static String getRecentSymbol() {
        return SPUtils.getInstance("SP_APP").getString("RECENT_SYMBOL", null);
    }

    public static void setRecentTp(String recentSymbol) {
        // Stored as given, with no parsing here; the caller owns the string's format, as with the
        // other RECENT_ keys.
        SPUtils.getInstance("SP_APP").put("RECENT_TP", recentSymbol);
    }

    public static String getRecentTp() {
        return SPUtils.getInstance("SP_APP").getString("RECENT_TP", null);
    }

    public static void setRecentSl(String recentSymbol) {
        SPUtils.getInstance("SP_APP").put("RECENT_SL", recentSymbol);
    }

    public static String getRecentSl() {
        return SPUtils.getInstance("SP_APP").getString("RECENT_SL", null);
    }

    public static void setRecentLots(final String recentLots) {
        SPUtils.getInstance("SP_APP").put("RECENT_LOTS", recentLots);
    }

    /**
     * A blank argument is ignored, so the existing choice stays. What gets stored is the code
     * LanguageDic resolves the input to, not the raw argument, and that resolved code is what
     * getLanguageCode later reads back.
     */
    public static void setLanguage(final String languageCode) {
        if (StringUtils.isBlank(languageCode)) {
            return;
        }
        LanguageDic dic = LanguageDic.get(languageCode);
        String languageCountryCode = dic.getLanguageCountryCode();
        SPUtils.getInstance("SP_APP").put("KEY_LANGUAGE", languageCountryCode);
    }

    /**
     * Has three outcomes. A blank stored value gives the locale-derived fallback, which is not
     * persisted. A stored value equal to its resolved code, ignoring case, is returned exactly as
     * stored. Any other stored value is replaced on disk by its resolved code, which is then
     * returned. Example: a stored value that LanguageDic resolves to a different code is rewritten
     * once, and later reads return it straight away.
     */
    public static String getLanguageCode() {
        String language = SPUtils.getInstance("SP_APP").getString("KEY_LANGUAGE");
        if (StringUtils.isBlank(language)) {
            // The fallback is computed once per process and never written, so a later setLanguage
            // call always takes priority over it.
            if (cachedLanguage == null) {
                LanguageDic dic = LanguageDic.get(Locale.getDefault());
                cachedLanguage = dic.getLanguageCountryCode();
            }
            return cachedLanguage;
        }
        LanguageDic dic = LanguageDic.get(language);
        String expectedLanguageCode = dic.getLanguageCountryCode();
        // The comparison ignores case, so a stored value that differs only in letter case is
        // returned unchanged rather than rewritten.
        if (expectedLanguageCode.equalsIgnoreCase(language)) {
            return language;
        }
        // Writes the normalized code back so the next call takes the fast path above.
        SPUtils.getInstance("SP_APP").put("KEY_LANGUAGE", expectedLanguageCode);
        return expectedLanguageCode;
    }

    /**
     * Resolves on every call through getLanguageCode, so it can cause the same write-back as that
     * method.
     */
    public static LanguageDic getLanguageDic() {
        return LanguageDic.get(getLanguageCode());
    }

    /**
     * A blank argument is ignored. The value is stored exactly as given under the V2 key, with no
     * case normalization.
     */
    public static void setAreaCode(final String country) {
        if (StringUtils.isBlank(country)) {
            return;
        }
        SPUtils.getInstance("SP_APP").put("KEY_AREA_CODE_V2", country);
    }

    /**
     * Any value other than 1 or 2 becomes 0 before it is stored. The older boolean
     * SP_CLOSE_CONFIRM is kept alongside: true for modes 0 and 1, false only for mode 2.
     */
    public static void setCloseConfirmMode(int closeType) {
        if (closeType != 1 && closeType != 2) {
            closeType = 0;
        }
        // Both keys go through one editor, so they are applied together. apply() updates memory at
        // once and writes to disk in the background.
        Utils.getContext().getSharedPreferences("SP_APP", Context.MODE_PRIVATE)
                .edit()
                .putInt("SP_CLOSE_CONFIRM_MODE", closeType)
                .putBoolean("SP_CLOSE_CONFIRM", closeType != 2)
                .apply();
    }

    /**
     * A stored mode of 0, 1 or 2 is returned as is; the default of -1 marks "never saved". With no
     * valid mode, the result comes from the older boolean: true or absent gives 0, false gives 2.
     * Mode 1 never comes from that fallback. Example: only SP_CLOSE_CONFIRM=false stored, so the
     * result is 2.
     */
    public static int getCloseConfirmMode() {
        SPUtils sp = SPUtils.getInstance("SP_APP");
        int mode = sp.getInt("SP_CLOSE_CONFIRM_MODE", -1);
        if (mode == 0 || mode == 1 || mode == 2) {
            // Keeps the older boolean consistent with mode 1, which setCloseConfirmMode pairs with
            // true.
            if (mode == 1 && !sp.getBoolean("SP_CLOSE_CONFIRM", false)) {
                sp.put("SP_CLOSE_CONFIRM", true);
            }
            return mode;
        }

        // 未保存模式时按旧的SP_CLOSE_CONFIRM开关换算
        boolean confirm = sp.getBoolean("SP_CLOSE_CONFIRM", true);
        // The derived mode is not written back, so this conversion runs on each call until a mode
        // is saved.
        return confirm ? 0 : 2;
    }

    /**
     * Coerces to 0, 1 or 2 like setCloseConfirmMode. Here the older SP_OPEN_CONFIRM flag is true
     * only for mode 0, whereas the close flag is also true for mode 1. The two puts are separate
     * writes.
     */
    public static void setOpenConfirmMode(int mode) {
        if (mode != 1 && mode != 2) {
            mode = 0;
        }
        SPUtils.getInstance("SP_APP").put("SP_OPEN_CONFIRM_MODE", mode);
        SPUtils.getInstance("SP_APP").put("SP_OPEN_CONFIRM", mode == 0);
    }

    /**
     * Same fallback as getCloseConfirmMode, but the older flag is never repaired here.
     */
    public static int getOpenConfirmMode() {
        SPUtils sp = SPUtils.getInstance("SP_APP");
        int mode = sp.getInt("SP_OPEN_CONFIRM_MODE", -1);
        if (mode == 0 || mode == 1 || mode == 2) {
            return mode;
        }

        boolean confirm = sp.getBoolean("SP_OPEN_CONFIRM", true);
        return confirm ? 0 : 2;
    }

    /**
     * Resolves in order: the V2 key, then a one-time migration of the old key, then the locale
     * country, then "AD". The migrated "CN" wins over a V2 value that was already read.
     */
    public static String getAreaCode() {
        String area = SPUtils.getInstance("SP_APP").getString("KEY_AREA_CODE_V2");
        // 旧版本的KEY_AREA_CODE为CN时迁移到KEY_AREA_CODE_V2，然后删除KEY_AREA_CODE
        if (SPUtils.getInstance("SP_APP").contains("KEY_AREA_CODE")) {
            String oldArea = SPUtils.getInstance("SP_APP").getString("KEY_AREA_CODE");
            if (StringUtils.isNotBlank(oldArea) && oldArea.equalsIgnoreCase("CN")) {
                setAreaCode("CN");
                area = "CN";
            }
            SPUtils.getInstance("SP_APP").remove("KEY_AREA_CODE");
        }

        if (StringUtils.isBlank(area)) {
            if (cachedCountry == null) {
                // Locale.getCountry() can return an empty string for a locale with no region; the
                // blank check below catches that case.
                cachedCountry = LocaleList.getDefault().get(0).getCountry();
            }
            area = cachedCountry;
        }

        if (StringUtils.isBlank(area)) {
            // Reached only when neither a stored area nor a locale country is available.
            return "AD";
        }

        return area;
    }

    public static boolean isChinaArea() {
        // Goes through getAreaCode, so the first call can also perform the old-key migration.
        return "CN".equalsIgnoreCase(getAreaCode());
    }

    /**
     * Defaults to THEME_DARK when nothing is stored. A stored name that matches no constant makes
     * Enum.valueOf throw IllegalArgumentException, which is not caught here.
     */
    public static AppDic.THEME getTheme() {
        String theme = SPUtils.getInstance("SP_APP").getString("SP_KEY_THEME");
        if (StringUtils.isNotBlank(theme)) {
            return AppDic.THEME.valueOf(theme);
        }
        return AppDic.THEME.THEME_DARK;
    }

    public static void setTheme(AppDic.THEME theme) {
        // Stores the constant's name(), the same form getTheme passes to valueOf.
        SPUtils.getInstance("SP_APP").put("SP_KEY_THEME", theme.name());
    }

    /**
     * Reads the key only while the cache is empty, and defaults to RaiseRed. If valueOf throws on
     * an unknown name, the cache stays null and the next call reads again.
     */
    public static AppDic.RAISE_COLOR_MODE getRaiseColorMode() {
        if (cachedRaiseColorMode == null) {
            String mode = SPUtils.getInstance("SP_APP").getString("KEY_COLORSET");

            if (!StringUtils.isBlank(mode)) {
                cachedRaiseColorMode = AppDic.RAISE_COLOR_MODE.valueOf(mode);
            } else {
                cachedRaiseColorMode = AppDic.RAISE_COLOR_MODE.RaiseRed;
            }
        }

        return cachedRaiseColorMode;
    }

    public static String getRaiseColorText(Context context, AppDic.RAISE_COLOR_MODE raise_color_mode) {
        // Any constant other than the two cases falls through to the red text below. A null
        // argument makes the switch throw NullPointerException.
        switch (raise_color_mode) {
            case RaiseRed:
                return context.getResources().getString(R.string.setting_change_up_down_red);
            case RaiseGreen:
                return context.getResources().getString(R.string.setting_change_up_down_green);
        }

        return context.getResources().getString(R.string.setting_change_up_down_red);
    }

    public static String getThemeText(Context context, AppDic.THEME theme) {
        // Every value other than THEME_DARK, null included, gets the light text.
        if (theme == AppDic.THEME.THEME_DARK) {
            return context.getResources().getString(R.string.setting_theme_dark);
        } else {
            return context.getResources().getString(R.string.setting_theme_light);
        }
    }

    public static void setRaiseColorMode(AppDic.RAISE_COLOR_MODE mode) {
        // The cache is set before the write, so getRaiseColorMode returns the new mode at once,
        // even while the preference write is still pending.
        cachedRaiseColorMode = mode;
        SPUtils.getInstance("SP_APP").put("KEY_COLORSET", mode.name());
    }

    public static boolean isAskPrice() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_ASK_PRICE", false);
    }

    public static void setAskPrice(boolean askPriceEnable) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_ASK_PRICE", askPriceEnable);
    }

    public static boolean isTpSlSwitch() {
        return SPUtils.getInstance("SP_APP").getBoolean("SW_TP_SL", false);
    }

    public static void setTpSlSwitch(boolean tpSlSwitch) {
        SPUtils.getInstance("SP_APP").put("SW_TP_SL", tpSlSwitch);
    }

    public static boolean isHighestMark() {
        // Defaults to on when never set, matching what resetSettings writes.
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_HIGHEST_MARK", true);
    }

    public static void setHighestMark(boolean highestMark) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_HIGHEST_MARK", highestMark);
    }

    public static String getLocalAddress() {
        return SPUtils.getInstance("SP_APP").getString("SP_LOCAL_ADDRESS", "192.168.1.6:8080");
    }

    public static void setLocalAddress(String localAddress) {
        SPUtils.getInstance("SP_APP").put("SP_LOCAL_ADDRESS", localAddress);
    }

    public static void setDefaultDeviation(int defaultDeviation) {
        SPUtils.getInstance("SP_APP").put("SP_DEFAULT_DEVIATION", defaultDeviation);
    }

    public static int getDefaultDeviation() {
        // 100 when never set.
        return SPUtils.getInstance("SP_APP").getInt("SP_DEFAULT_DEVIATION", 100);
    }

    /**
     * Defaults to true when the key is absent, and any exception while reading also yields true.
     */
    public static boolean isFirstInstall() {
        try {

            return SPUtils.getInstance("SP_APP").getBoolean("KEY_IS_FIRST_INSTALL", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * With nothing stored, returns a fresh default that is not persisted: lot mode with quick
     * volumes 0.01, 0.1, 0.5 and 1.0. Otherwise the stored JSON is decoded, so each call returns a
     * new object and changes need setCustomVolume to stick.
     */
    public static CustomVolume getCustomVolume() {
        Map<String, String> map = new HashMap<>();
        String customVolumeJson = SPUtils.getInstance("SP_APP").getString("SP_CUSTOM_VOLUME");
        if (StringUtils.isBlank(customVolumeJson)) {
            CustomVolume customVolume = new CustomVolume();
            customVolume.setLot(true);
            customVolume.setBalance(false);
            customVolume.setCurrency(false);
            customVolume.setVolume1(0.01);
            customVolume.setVolume2(0.1);
            customVolume.setVolume3(0.5);
            customVolume.setVolume4(1.0);
            return customVolume;
        } else {
            return GsonUtil.fromJson(customVolumeJson, CustomVolume.class);
        }

    }

    public static void setCustomVolume(CustomVolume customVolume) {
        // Null is ignored, so this cannot clear the stored value. Serialization exceptions are
        // printed and dropped, leaving the previous JSON in place.
        if (customVolume != null) {
            try {
                SPUtils.getInstance("SP_APP").put("SP_CUSTOM_VOLUME", GsonUtil.toJson(customVolume));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With nothing stored, returns a fresh default in points mode with hot keys 10, 20, 30 and 40.
     * The default matches getCustomTp, but the two are stored under separate keys.
     */
    public static CustomTpSl getCustomSl() {
        Map<String, String> map = new HashMap<>();
        String customSlJson = SPUtils.getInstance("SP_APP").getString("SP_CUSTOM_SL");

        if (StringUtils.isBlank(customSlJson)) {
            CustomTpSl tpsl = new CustomTpSl();
            tpsl.setPoints(true);
            tpsl.setPrice(false);
            tpsl.setProfit(false);
            tpsl.setHotKey1(10.0);
            tpsl.setHotKey2(20.0);
            tpsl.setHotKey3(30.0);
            tpsl.setHotKey4(40.0);
            return tpsl;
        } else {
            return GsonUtil.fromJson(customSlJson, CustomTpSl.class);
        }

    }

    /**
     * Null is ignored and exceptions are swallowed, as in setCustomVolume.
     */
    public static void setCustomSl(CustomTpSl customTpSl) {
        if (customTpSl != null) {
            try {
                SPUtils.getInstance("SP_APP").put("SP_CUSTOM_SL", GsonUtil.toJson(customTpSl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same default as getCustomSl, but read from SP_CUSTOM_TP, so take-profit and stop-loss
     * settings change independently.
     */
    public static CustomTpSl getCustomTp() {
        Map<String, String> map = new HashMap<>();
        String customTpJson = SPUtils.getInstance("SP_APP").getString("SP_CUSTOM_TP");
        if (StringUtils.isBlank(customTpJson)) {
            CustomTpSl tpsl = new CustomTpSl();
            tpsl.setPoints(true);
            tpsl.setPrice(false);
            tpsl.setProfit(false);
            tpsl.setHotKey1(10.0);
            tpsl.setHotKey2(20.0);
            tpsl.setHotKey3(30.0);
            tpsl.setHotKey4(40.0);
            return tpsl;
        } else {
            return GsonUtil.fromJson(customTpJson, CustomTpSl.class);
        }

    }

    /**
     * Null is ignored and exceptions are swallowed, as in setCustomSl.
     */
    public static void setCustomTp(CustomTpSl customTpSl) {
        if (customTpSl != null) {
            try {
                SPUtils.getInstance("SP_APP").put("SP_CUSTOM_TP", GsonUtil.toJson(customTpSl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setScalingRatioVertical(float scalingRatio) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_SCALING_RATIO_VERTICAL", scalingRatio);
    }

    public static float getScalingRatioVertical() {
        // 60 when never set.
        return SPUtils.getInstance("SP_APP").getFloat("SP_KEY_SCALING_RATIO_VERTICAL", 60);
    }

    /**
     * Restores the chart and display settings only. Chart periods become an empty string, so
     * getChartPeriods returns an empty list. The position-orders master switch goes off while both
     * sub switches go on, the highest mark goes on, indicator selections are reset, and the kline
     * style goes back to 1. Theme, language, confirm modes and custom volumes are left untouched.
     */
    public static void resetSettings() {
        setChartPeriods(new ArrayList<>());
        setAskPrice(false);
        setPositionOrders(false);
        setPositionOrdersPosition(true);
        setPositionOrdersPending(true);
        setHighestMark(true);
        IndicatorSelectionStore.reset();
        setChartKlineStyle(1);
    }

    public static boolean isInitialSetting() {
        // True until setInitialSetting(false) is stored.
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_INITIAL_SETTING", true);
    }

    public static void setInitialSetting(boolean initialSetting) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_INITIAL_SETTING", initialSetting);
    }

    public static boolean isPositionOrdersPosition() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_POSITION_ORDERS_POSITION", true);
    }

    public static void setPositionOrdersPosition(boolean positionOrdersPosition) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_POSITION_ORDERS_POSITION", positionOrdersPosition);
    }

    public static boolean isPositionOrdersPending() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_POSITION_ORDERS_PENDING", true);
    }

    public static void setPositionOrdersPending(boolean positionOrdersPending) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_POSITION_ORDERS_PENDING", positionOrdersPending);
    }

    public static boolean isPositionOrders() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_POSITION_ORDERS", false);
    }

    public static void setPositionOrders(boolean positionOrders) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_POSITION_ORDERS", positionOrders);
    }

    public static boolean isRememberLastOrderVolume() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_REMEMBER_LAST_ORDER_VOLUME", true);
    }

    public static void setRememberLastOrderVolume(boolean rememberLastOrderVolume) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_REMEMBER_LAST_ORDER_VOLUME", rememberLastOrderVolume);
    }

    public static boolean isDragTpslDirectApply() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_DRAG_TPSL_DIRECT_APPLY", false);
    }

    public static void setDragTpslDirectApply(boolean dragTpslDirectApply) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_DRAG_TPSL_DIRECT_APPLY", dragTpslDirectApply);
    }

    /**
     * The key stores the opposite flag, "disabled", so an absent key means the warning is enabled.
     */
    public static boolean isNotificationWarningEnabled() {
        return !SPUtils.getInstance("SP_APP").getBoolean("SP_NOTIFICATION_WARNING_DISABLE", false);
    }

    public static void setNotificationWarningEnabled(boolean notificationWarningEnabled) {
        // Stores the negation, keeping the inverted meaning of the key.
        SPUtils.getInstance("SP_APP").put("SP_NOTIFICATION_WARNING_DISABLE", !notificationWarningEnabled);
    }

    public static int getChartPanelButton() {
        return SPUtils.getInstance("SP_APP").getInt("SP_KEY_CHART_PANEL_BUTTON", 1);
    }

    public static void setChartPanelButton(int chartPanelButton) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_CHART_PANEL_BUTTON", chartPanelButton);
    }

    /**
     * Splits the comma-joined string written by setChartPeriods. Example: "M1,H1" gives ["M1",
     * "H1"]. Elements always come back as Strings, whatever type was saved, and a blank value
     * gives a new empty list.
     */
    public static List getChartPeriods() {
        List periods = new ArrayList();
        String chartPeriods = SPUtils.getInstance("SP_APP").getString("SP_KEY_CHART_PERIODS", "");
        if (StringUtils.isBlank(chartPeriods)) {
            return periods;
        } else {
            String[] split = chartPeriods.split(",");
            periods.addAll(Arrays.asList(split));
            return periods;
        }
    }

    public static void setChartPeriods(List chartPeriods) {
        // Encodes the list as Gson JSON, then strips brackets and every double quote. Example:
        // ["M1","H1"] becomes M1,H1, and [1,5] becomes 1,5, which reads back as "1" and "5". An
        // element containing a comma, bracket or quote does not read back unchanged.
        String periods = GsonUtil.toJson(chartPeriods).replace("[", "").replace("]", "").replaceAll("\"", "");
        SPUtils.getInstance("SP_APP").put("SP_KEY_CHART_PERIODS", periods);
    }

    public static int getChartMainLayout() {
        // Defaults to 2 when never set.
        return SPUtils.getInstance("SP_APP").getInt("SP_KEY_CHART_MAIN_LAYOUT", 2);
    }

    public static void setChartMainLayout(int chartMainLayout) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_CHART_MAIN_LAYOUT", chartMainLayout);
    }

    public static int getChartLastExpand() {
        // Defaults to 1 when never set.
        return SPUtils.getInstance("SP_APP").getInt("SP_CHART_LAST_EXPAND", 1);
    }

    public static void setChartLastExpand(int chartLastExpand) {
        SPUtils.getInstance("SP_APP").put("SP_CHART_LAST_EXPAND", chartLastExpand);
    }

    public static String getChartLastSymbol() {
        return SPUtils.getInstance("SP_APP").getString("SP_CHART_LAST_SYMBOL");
    }

    public static void setChartLastSymbol(String chartLastSymbol) {
        SPUtils.getInstance("SP_APP").put("SP_CHART_LAST_SYMBOL", chartLastSymbol);
    }

    public static boolean isShowHold() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_SHOW_HOLD", true);
    }

    public static void setShowHold(boolean showHold) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_SHOW_HOLD", showHold);
    }

    public static int getChartSizeHeightDrag() {
        // Defaults to 2 when never set.
        return SPUtils.getInstance("SP_APP").getInt("SP_KEY_CHART_SETTING_SIZE_HEIGHT_DRADE", 2);
    }

    public static void setChartSizeHeightDrag(int chartSizeHeightDrag) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_CHART_SETTING_SIZE_HEIGHT_DRADE", chartSizeHeightDrag);
    }

    public static int getChartKlineStyle() {
        // Defaults to 1, the same style resetSettings restores.
        return SPUtils.getInstance("SP_APP").getInt("SP_KEY_CHART_SETTING_KCHART_STYLE", 1);
    }

    public static void setChartKlineStyle(int chartKlineStyle) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_CHART_SETTING_KCHART_STYLE", chartKlineStyle);
    }

    public static boolean isAdClosed() {
        // False until the key has been written.
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_AD_CLOSED", false);
    }

    public static void setAdClosed(boolean isClosed) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_AD_CLOSED", true);
    }

    public static long getCenterAdTime() {
        // 0 when never set.
        return SPUtils.getInstance("SP_APP").getLong("SP_KEY_CENTER_AD_TIME", 0);
    }

    public static void setCenterAdTime(long time) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_CENTER_AD_TIME", time);
    }

    public static boolean isChartDrawSelected() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_CHART_DRAW_SELECTED", false);
    }

    public static void setChartDrawSelected(boolean isInit) {
        SPUtils.getInstance("SP_APP").put("SP_CHART_DRAW_SELECTED", true);
    }

    /**
     * Each watch list has its own key, made by appending its id to a fixed prefix; a null id adds
     * the text "null" through string concatenation. Only an empty string counts as "no value"
     * here, so a whitespace-only value would split into one element.
     */
    public static List getRecentSearchSymbolIds(String watchListId) {
        List recentSearchSymbolIds = new ArrayList();
        String symbolIds = SPUtils.getInstance("SP_APP").getString("SP_KEY_RECENT_SEARCH_SYMBOL_IDS" + watchListId, "");
        if (StringUtils.isNotEmpty(symbolIds)) {
            String[] split = symbolIds.split(",");
            recentSearchSymbolIds.addAll(Arrays.asList(split));
        }

        return recentSearchSymbolIds;
    }

    public static void saveRecentSearchSymbolIds(List ids, String watchListId) {
        // Uses the same bracket- and quote-stripping encoding as setChartPeriods, so the same
        // limits on element text apply.
        String symbolIds = GsonUtil.toJson(ids).replace("[", "").replace("]", "").replaceAll("\"", "");
        SPUtils.getInstance("SP_APP").put("SP_KEY_RECENT_SEARCH_SYMBOL_IDS" + watchListId, symbolIds);
    }

    public static void setPlaceOrderMode(int mode) {
        SPUtils.getInstance("SP_APP").put("SP_PLACE_ORDER_MODE", mode);
    }

    public static int getPlaceOrderMode() {
        // Defaults to 2 when never set.
        return SPUtils.getInstance("SP_APP").getInt("SP_PLACE_ORDER_MODE", 2);
    }

    public static float getYAxisSpace() {
        // Defaults to 2 when never set.
        return SPUtils.getInstance("SP_APP").getFloat("SP_YAXIS_SPACE", 2);
    }

    public static void setYAxisSpace(float increase) {
        SPUtils.getInstance("SP_APP").put("SP_YAXIS_SPACE", increase);
    }

    public static int getBatchOperationPage() {
        return SPUtils.getInstance("SP_APP").getInt("SP_BATCH_OPERATION_PAGE", 0);
    }

    /**
     * The period is stored as a decimal string under kchat_period. A blank value, or one that
     * Integer.parseInt rejects, gives 60. Example: "abc" throws NumberFormatException, which is
     * caught, so 60 is returned.
     */
    public static int getChartPeriod() {
        try {
            String period = SPUtils.getInstance("SP_APP").getString("kchat_period");

            if (StringUtils.isNotBlank(period)) {
                return Integer.parseInt(period);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 60;
    }

    public static void setBatchOperationPage(int batchOperationPage) {
        SPUtils.getInstance("SP_APP").put("SP_BATCH_OPERATION_PAGE", batchOperationPage);
    }

    public static void setChartMode(AppDic.CHART_MODE mode) {
        // Stores name(), which getChartMode later decodes with valueOf.
        SPUtils.getInstance("SP_APP").put("kchat_mode", mode.name());
    }

    /**
     * Starts from KLINE. An unknown stored name makes valueOf throw, which is caught here, so a
     * bad value falls back to KLINE instead of failing as in getTheme.
     */
    public static AppDic.CHART_MODE getChartMode() {
        AppDic.CHART_MODE mode = AppDic.CHART_MODE.KLINE;
        try {
            String chart_mode = SPUtils.getInstance("SP_APP").getString("kchat_mode");

            if (StringUtils.isNotBlank(chart_mode)) {
                mode = AppDic.CHART_MODE.valueOf(chart_mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    public static void setChartPeriod(int period) {
        // Written as a string to match the parsing in getChartPeriod.
        SPUtils.getInstance("SP_APP").put("kchat_period", String.valueOf(period));
    }


    public static boolean isSurveyFinished() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_SURVEY_FINISHED", false);
    }

    public static void setSurveyFinished(boolean isSurveyFinished) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_SURVEY_FINISHED", true);
    }

    public static boolean isBatchOperationAdvancedMode() {
        // False until set.
        return SPUtils.getInstance("SP_APP").getBoolean("SP_BATCH_OPERATION_ADVANCED_MODE", false);
    }

    public static void setBatchOperationAdvancedMode(boolean batchOperationAdvancedMode) {
        SPUtils.getInstance("SP_APP").put("SP_BATCH_OPERATION_ADVANCED_MODE", batchOperationAdvancedMode);
    }

    public static boolean isShowGlobalMarketSessionsBar() {
        // Defaults to on when never set.
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_SHOW_GLOBAL_MARKET_SESSIONS_BAR", true);
    }

    public static void setShowGlobalMarketSessionsBar(boolean showGlobalMarketSessionsBar) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_SHOW_GLOBAL_MARKET_SESSIONS_BAR", showGlobalMarketSessionsBar);
    }

    public static boolean isBatchTpslPriceMode() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_BATCH_TPSL_PRICE_MODE", false);
    }

    public static void setBatchTpslPriceMode(boolean batchTpslPriceMode) {
        SPUtils.getInstance("SP_APP").put("SP_BATCH_TPSL_PRICE_MODE", batchTpslPriceMode);
    }

    public static int getUpdateLaterTime() {
        return SPUtils.getInstance("SP_APP").getInt("SP_UPDATE_LATER_TIME", 0);
    }

    public static void setUpdateLaterTime(int updateLaterTime) {
        SPUtils.getInstance("SP_APP").put("SP_UPDATE_LATER_TIME", updateLaterTime);
    }

    public static int getTradeSummarySelectedTab() {
        return SPUtils.getInstance("SP_APP").getInt("SP_KEY_TRADE_SUMMARY_SELECTED_TAB", 0);
    }

    public static void setTradeSummarySelectedTab(int tradeSummarySelectedTab) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_TRADE_SUMMARY_SELECTED_TAB", tradeSummarySelectedTab);
    }

    /**
     * Normalizes to 0 or 1: a stored 0 stays 0, and anything else becomes 1, including the default
     * and any out-of-range number.
     */
    public static int getStandardTpslInputStyle() {
        int style = SPUtils.getInstance("SP_APP").getInt("SP_STANDARD_TPSL_INPUT_STYLE", 1);
        if (style == 0) return 0;
        return 1;
    }

    /**
     * Applies the same normalization before storing, so only 0 or 1 is ever written from here.
     */
    public static void setStandardTpslInputStyle(int style) {
        int value;
        if (style == 0) value = 0;
        else value = 1;
        SPUtils.getInstance("SP_APP").put("SP_STANDARD_TPSL_INPUT_STYLE", value);
    }

    /**
     * Only a stored 1 passes through; any other value, including the default, gives 0.
     */
    public static int getStrategyExecutionTradeMode() {
        int mode = SPUtils.getInstance("SP_APP").getInt("SP_KEY_STRATEGY_EXECUTION_TRADE_MODE", 0);
        if (mode == 1) return 1;
        return 0;
    }

    public static void setStrategyExecutionTradeMode(int mode) {
        // Anything but 1 is stored as 0, matching the read-side rule.
        int value = mode == 1 ? 1 : 0;
        SPUtils.getInstance("SP_APP").put("SP_KEY_STRATEGY_EXECUTION_TRADE_MODE", value);
    }

    public static boolean isChartTradeActionsFloating() {
        return SPUtils.getInstance("SP_APP").getBoolean("SP_KEY_CHART_TRADE_ACTIONS_FLOATING", false);
    }

    public static void setChartTradeActionsFloating(boolean floating) {
        SPUtils.getInstance("SP_APP").put("SP_KEY_CHART_TRADE_ACTIONS_FLOATING", floating);
    }

    /**
     * 保存dc码与ping值
     */
    public static void saveDcSpeedResult(Map<String, Integer> dcSpeedResult) {
        // Serialized with a new Gson instance; a failure is printed and dropped, leaving the
        // earlier value stored.
        try {
            SPUtils sp = SPUtils.getInstance("SP_APP");
            String result = new Gson().toJson(dcSpeedResult);
            sp.put("DC_SPEED_RESULT", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的dc码与ping值
     */
    public static Map<String, Integer> getDcSpeedResult() {
        Map<String, Integer> speedResultMap = new HashMap<>();
        SPUtils sp = SPUtils.getInstance("SP_APP");
        String speedResults = sp.getString("DC_SPEED_RESULT");
        // The TypeToken gives Gson the full Map<String, Integer> type, so values decode as Integer
        // rather than Gson's untyped default of Double.
        Type type = new TypeToken<Map<String, Integer>>() {
        }.getType();
        speedResultMap = GsonUtil.fromJsonType(speedResults, type);
        return speedResultMap;
    }

    /**
     * 保存dc码与当前时间
     */
    public static void saveDcSpeedUpdateTime(Map<String, Long> dcSpeedTimeResult) {
        // Same save pattern as saveDcSpeedResult, under its own key.
        try {
            SPUtils sp = SPUtils.getInstance("SP_APP");
            String result = new Gson().toJson(dcSpeedTimeResult);
            sp.put("DC_SPEED_UPDATE_TIME", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的dc码当前时间
     */
    public static Map<String, Long> getDcSpeedUpdateTime() {
        Map<String, Long> speedResultMap = new HashMap<>();
        SPUtils sp = SPUtils.getInstance("SP_APP");
        String speedResults = sp.getString("DC_SPEED_UPDATE_TIME");
        // Uses a Long value type so that time values decode as Long.
        Type type = new TypeToken<Map<String, Long>>() {
        }.getType();
        speedResultMap = GsonUtil.fromJsonType(speedResults, type);
        return speedResultMap;
    }

    public static Set getUnuploadPurchaseTokens() {
        // Returns an empty HashSet when the key is absent.
        return SPUtils.getInstance("SP_APP").getStringSet("SP_KEY_UNUPLOAD_PURCHASE_TOKENS", new HashSet<>());
    }

    /**
     * Decoded with Integer keys through the TypeToken; Gson turns JSON's string keys back into
     * Integers, which pairs with saveAppUpdateVersion.
     */
    public static Map getAppUpdateVersion() {
        Map<Integer, Long> updateVersion = new HashMap<>();
        SPUtils sp = SPUtils.getInstance("SP_APP");
        String versionResults = sp.getString("SP_APP_UPDATE_VERSION");
        Type type = new TypeToken<Map<Integer, Long>>() {
        }.getType();
        updateVersion = GsonUtil.fromJsonType(versionResults, type);
        return updateVersion;
    }

    public static void saveAppUpdateVersion(Map<Integer, Long> version) {
        // Serialization failures are printed and dropped, leaving the previous value stored.
        try {
            SPUtils sp = SPUtils.getInstance("SP_APP");
            String result = new Gson().toJson(version);
            sp.put("SP_APP_UPDATE_VERSION", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank server name is ignored. Otherwise the stored list is loaded, any entry with the same
     * name ignoring case is removed, the new entry goes to the front, and the list is cut to the
     * cap. Example: saving "Demo" onto [Live, demo] gives [Demo, Live].
     */
    public static void saveRecentBrokerServer(String brokerCode, String serverName, String company, int mtType) {
        if (StringUtils.isBlank(serverName)) {
            return;
        }

        List<BrokerServer> recentBrokerServers = getRecentBrokerServers();
        // The match ignores case, so the new spelling replaces the old one rather than sitting
        // beside it.
        recentBrokerServers.removeIf(brokerServer -> serverName.equalsIgnoreCase(brokerServer.getServerName()));
        recentBrokerServers.add(0, new BrokerServer(brokerCode, serverName, company, mtType));

        // After the insert the list can be at most one entry over the cap, since loading already
        // stops at the cap.
        if (recentBrokerServers.size() > MAX_RECENT_BROKER_SERVER_SIZE) {
            recentBrokerServers.subList(MAX_RECENT_BROKER_SERVER_SIZE, recentBrokerServers.size()).clear();
        }

        JsonArray serverNameArray = new JsonArray();
        for (BrokerServer brokerServer : recentBrokerServers) {
            // An entry with no broker code, no company and no positive mtType is written as a bare
            // string, the form getRecentBrokerServers reads as a name-only entry.
            if (StringUtils.isBlank(brokerServer.getBrokerCode())
                    && StringUtils.isBlank(brokerServer.getCompany())
                    && brokerServer.getMtType() <= 0) {
                serverNameArray.add(new JsonPrimitive(brokerServer.getServerName()));
                continue;
            }

            // The object form carries only the fields that are set, so blank ones read back as
            // null and a missing mtType reads back as 0.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("serverName", brokerServer.getServerName());
            if (StringUtils.isNotBlank(brokerServer.getBrokerCode())) {
                jsonObject.addProperty("brokerCode", brokerServer.getBrokerCode());
            }
            if (StringUtils.isNotBlank(brokerServer.getCompany())) {
                jsonObject.addProperty("company", brokerServer.getCompany());
            }
            if (brokerServer.getMtType() > 0) {
                jsonObject.addProperty("mtType", brokerServer.getMtType());
            }
            serverNameArray.add(jsonObject);
        }
        SPUtils.getInstance("SP_APP").put("SP_KEY_RECENT_BROKER_SERVER_NAMES", GsonUtil.toJson(serverNameArray));
    }

    /**
     * The default "[]" gives an empty list. A JSON value that is not an array also gives an empty
     * list. String elements become name-only entries, objects need a non-blank serverName, and
     * other kinds of element are skipped. Any exception discards everything parsed so far and
     * returns an empty list. The result is a new mutable list, which saveRecentBrokerServer edits
     * in place.
     */
    public static List<BrokerServer> getRecentBrokerServers() {
        String serversJson = SPUtils.getInstance("SP_APP").getString("SP_KEY_RECENT_BROKER_SERVER_NAMES", "[]");
        List<BrokerServer> recentBrokerServers = new ArrayList<>();
        try {
            com.google.gson.JsonElement jsonElement = JsonParser.parseString(serversJson);
            if (!jsonElement.isJsonArray()) {
                return recentBrokerServers;
            }

            for (com.google.gson.JsonElement element : jsonElement.getAsJsonArray()) {
                if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                    String serverName = element.getAsString();
                    if (StringUtils.isNotBlank(serverName)) {
                        recentBrokerServers.add(new BrokerServer(null, serverName, null, 0));
                    }
                } else if (element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    String serverName = getJsonString(jsonObject, "serverName");
                    if (StringUtils.isNotBlank(serverName)) {
                        String brokerCode = getJsonString(jsonObject, "brokerCode");
                        String company = getJsonString(jsonObject, "company");
                        // A non-numeric primitive such as "abc" makes getAsInt throw
                        // NumberFormatException, which the outer catch turns into an empty list
                        // for the whole call.
                        int mtType = jsonObject.has("mtType") && jsonObject.get("mtType").isJsonPrimitive()
                                ? jsonObject.get("mtType").getAsInt()
                                : 0;
                        recentBrokerServers.add(new BrokerServer(brokerCode, serverName, company, mtType));
                    }
                }
                // Checked after every element, including skipped ones, so the list never grows
                // past the cap.
                if (recentBrokerServers.size() >= MAX_RECENT_BROKER_SERVER_SIZE) {
                    break;
                }
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return recentBrokerServers;
    }

    /**
     * Returns null for a missing key, JSON null, an array or an object; numbers and booleans come
     * back as their string form.
     */
    private static String getJsonString(JsonObject jsonObject, String key) {
        if (!jsonObject.has(key)) {
            return null;
        }
        com.google.gson.JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * True only for mode 0, which includes the fallback case where SP_OPEN_CONFIRM is true or
     * absent.
     */
    public static boolean isOpenConfirmAlways() {
        return getOpenConfirmMode() == 0;
    }

    /**
     * Synchronized on the class together with saveLastOrderVolume, so a read never interleaves
     * with that method's read-modify-write of the map. Returns null for an empty symbol and treats
     * a stored NaN, infinite or non-positive value as "no volume".
     */
    public static synchronized Double getLastOrderVolume(String symbolId) {
        if (TextUtils.isEmpty(symbolId)) {
            return null;
        }
        Double volume = getLastOrderVolumes().get(symbolId);
        if (volume == null || volume.isNaN() || volume.isInfinite() || volume <= 0) {
            return null;
        }
        return volume;
    }

    public static synchronized void saveLastOrderVolume(String symbolId, double volume) {
        // Invalid input is dropped silently, so only finite, positive volumes are ever stored.
        if (TextUtils.isEmpty(symbolId) || Double.isNaN(volume) || Double.isInfinite(volume) || volume <= 0) {
            return;
        }
        // Loads the whole map, replaces this symbol's entry, and writes the map back as one JSON
        // string. Entries are never removed, so the map holds one value for each symbol ever
        // saved.
        Map<String, Double> volumes = getLastOrderVolumes();
        volumes.put(symbolId, volume);
        try {
            SPUtils.getInstance("SP_APP").put("SP_KEY_LAST_ORDER_VOLUMES", new Gson().toJson(volumes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized itself; it is called from the two synchronized methods above. It always
     * returns a fresh HashMap that callers may change. If the JSON cannot be decoded, an empty map
     * comes back, and the next save then replaces the stored JSON with only its new entry.
     */
    private static Map<String, Double> getLastOrderVolumes() {
        String volumesJson = SPUtils.getInstance("SP_APP").getString("SP_KEY_LAST_ORDER_VOLUMES", "");
        if (StringUtils.isBlank(volumesJson)) {
            return new HashMap<>();
        }
        try {
            Type type = new TypeToken<Map<String, Double>>() {
            }.getType();
            Map<String, Double> volumes = GsonUtil.fromJsonType(volumesJson, type);
            return volumes == null ? new HashMap<>() : new HashMap<>(volumes);
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }


}
