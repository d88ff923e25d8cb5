/*
 * Loads bundled JSON assets into typed objects (countries, news countries, indicators, and broker,
 * server, symbol, domain and connection configs) and writes objects back to files. Public loaders
 * pick an asset name, optionally prefix it with a language folder, and pass it to
 * loadJsonWithFallback. That method reads the asset through readAssetJson and, if it is absent,
 * retries under the English locale folder. Read failures are printed and become a null result, so
 * every caller must handle null. The language and area code come from AppSp, and the loaders that
 * take no argument use the application instance as the Context.
 */
package watt.app.android.preference;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MyApplication;
import watt.app.android.bean.WtCountry;
import watt.app.android.bean.WtCountryInfo;
import watt.app.android.indicator.IndicatorInfo;
import watt.app.android.utils.StringHelper;
import watt.app.android.webapi.broker.bean.BrokerListResult;
import watt.app.android.webapi.broker.bean.ServerListResult;
import watt.app.android.webapi.broker.bean.SymbolConfigList;
import watt.app.android.webapi.domain.bean.DomainBean;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;
import watt.framework.common.util.LanguageDic;

public class AppAssetService {

    /**
     * @return List&lt;WtCountryInfo&gt;
     */
    public static List loadCountryInfos(Context context) {
        // Localized: with language zh_tw this reads zh_tw/countrys.json, otherwise
        // en_us/countrys.json, and falls back to the English folder if that asset is missing.
        List countryInfos = (List) loadJsonAsset(
                context,
                true,
                "countrys.json",
                new TypeToken<List<WtCountryInfo>>() {
                }.getType()
        );

        // A null list means the assets were missing or unreadable, and it is returned unchanged.
        if (countryInfos != null) {
            for (int i = 0; i < countryInfos.size(); i++) {
                WtCountryInfo wtCountryInfo = (WtCountryInfo) countryInfos.get(i);
                // The match ignores case, so "tw" also gets its name from the string resource,
                // replacing whatever name the JSON held.
                if ("TW".equalsIgnoreCase(wtCountryInfo.getCountryCode())) {
                    wtCountryInfo.setCountryName(context.getString(R.string.country_taiwan));
                }
            }
        }

        return countryInfos;
    }

    public static List loadNewsCountries(Context context) {
        List countries = (List) loadJsonAsset(
                context,
                true,
                "news_countrys.json",
                new TypeToken<List<WtCountry>>() {
                }.getType()
        );

        if (countries != null) {
            for (int i = 0; i < countries.size(); i++) {
                WtCountry wtCountry = (WtCountry) countries.get(i);
                // Same Taiwan override as loadCountryInfos, applied to the news country list.
                if ("TW".equalsIgnoreCase(wtCountry.getCode())) {
                    wtCountry.setName(context.getString(R.string.country_taiwan));
                }
            }
        }
        return countries;
    }

    /**
     * @return Map&lt;String, IndicatorInfo&gt;
     */
    public static Map loadIndicators(Context context) {
        // Returning here means getIndicatorsPath and AppSp are never consulted without a Context.
        if (context == null) {
            return null;
        }

        // Unlike the other loaders, the primary path comes from getIndicatorsPath, which maps many
        // more languages than localizeAssetPath.
        Object result = loadJsonWithFallback(
                context,
                getIndicatorsPath(),
                LanguageDic.ENGLISH.getLocale().toString().toLowerCase() + "/indicators.json",
                new TypeToken<Map<String, IndicatorInfo>>() {
                }.getType()
        );

        return (Map) result;
    }

    private static Object loadJsonAsset(Context context, boolean localized, String fileName, Type type) {
        // Names that are not localized are looked up at the asset root, e.g. "domainList.json",
        // while the fallback always sits in the folder named by the English locale string,
        // lowercased.
        String localizedPath = localized ? localizeAssetPath(fileName) : fileName;
        String fallbackPath = LanguageDic.ENGLISH.getLocale().toString().toLowerCase() + "/" + fileName;
        return loadJsonWithFallback(context, localizedPath, fallbackPath, type);
    }

    // Reads the first asset; only when it does not exist is the fallback asset tried.
    private static Object loadJsonWithFallback(Context context, String localizedPath, String fallbackPath, Type type) {
        if (context == null) {
            return null;
        }

        try {
            return readAssetJson(context, localizedPath, type);
        } catch (FileNotFoundException e) {
            try {
                return readAssetJson(context, fallbackPath, type);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @return Set&lt;String&gt;
     */
    public static HashSet loadDefaultNewsCountries(Context context) {
        // Not localized: read from the asset root, with the English folder as fallback.
        return (HashSet) loadJsonAsset(
                context,
                false,
                "defaultNewsCountry.json",
                new TypeToken<HashSet<String>>() {
                }.getType()
        );
    }

    public static BrokerListResult loadDefaultBrokerList() {
        MyApplication myApplication = MyApplication.getInstance();
        String areaCode = AppSp.getAreaCode();
        // The CN variant is chosen for area code "CN" in any case; e.g. "cn" with language zh_cn
        // reads zh_cn/defaultBrokerList.v4.cn.json.
        String assetName = StringUtils.isNotBlank(areaCode) && "CN".equalsIgnoreCase(areaCode)
                ? "defaultBrokerList.v4.cn.json" : "defaultBrokerList.v4.json";

        // Passes a Class rather than a TypeToken type; both are a java.lang.reflect.Type, so
        // loadJsonAsset accepts either.
        return (BrokerListResult)loadJsonAsset(myApplication, true, assetName, BrokerListResult.class);
    }

    public static WsDcBean loadWsDcConfig() {
        MyApplication myApplication = MyApplication.getInstance();
        String areaCode = AppSp.getAreaCode();
        // Same area-code rule as loadDefaultBrokerList, but the file is read from the asset root,
        // not from a language folder.
        String assetName = StringUtils.isNotBlank(areaCode) && "CN".equalsIgnoreCase(areaCode)
                ? "wsDcConfig.cn.json" : "wsDcConfig.json";

        return (WsDcBean) loadJsonAsset(
                myApplication,
                false,
                assetName,
                new TypeToken<WsDcBean>() {
                }.getType()
        );
    }

    public static DomainBean loadDomainList() {
        MyApplication myApplication = MyApplication.getInstance();
        AppSp.getAreaCode();
        return (DomainBean) loadJsonAsset(
                myApplication,
                false,
                "domainList.json",
                new TypeToken<DomainBean>() {
                }.getType()
        );
    }

    public static ServerListResult loadDefaultServerList() {
        MyApplication myApplication = MyApplication.getInstance();

        return (ServerListResult)loadJsonAsset(myApplication, false, "defaultServerList.v4.json", ServerListResult.class);
    }

    public static SymbolConfigList loadDefaultSymbolConfigList() {
        MyApplication myApplication = MyApplication.getInstance();

        return (SymbolConfigList) loadJsonAsset(
                myApplication,
                false,
                "defaultSymbolConfigList.v3.json",
                new TypeToken<SymbolConfigList>() {
                }.getType()
        );
    }

    private static String getIndicatorsPath() {
        // An unknown language code gives null and maps to en_us; each listed language has its own
        // indicator folder.
        LanguageDic languageDic = LanguageDic.get(AppSp.getLanguageCode());
        if (languageDic == null) {
            return "en_us/indicators.json";
        }

        switch (languageDic) {
            case SIMPLIFIED_CHINESE:
                return "zh_cn/indicators.json";
            case TRADITIONAL_CHINESE:
                return "zh_tw/indicators.json";
            case MALAYSIA_MS:
                return "ms_my/indicators.json";
            case INDONESIAN:
                return "in_id/indicators.json";
            case THAI:
                return "th_th/indicators.json";
            case JAPANESE:
                return "ja_jp/indicators.json";
            case VIETNAMESE:
                return "vi_vn/indicators.json";
            case CZECH:
                return "cs_cz/indicators.json";
            case GERMAN:
                return "de_de/indicators.json";
            case SPANISH:
                return "es_es/indicators.json";
            case GREEK:
                return "el_gr/indicators.json";
            case FRENCH:
                return "fr_fr/indicators.json";
            case ITALIAN:
                return "it_it/indicators.json";
            case KOREAN:
                return "ko_kr/indicators.json";
            case RUSSIAN:
                return "ru_ru/indicators.json";
            case TURKISH:
                return "tr_tr/indicators.json";
            case ARABIC:
                return "ar_sa/indicators.json";
            default:
                return "en_us/indicators.json";
        }
    }

    // Only simplified and traditional Chinese have their own asset folders; everything else uses en_us.
    private static String localizeAssetPath(String fileName) {
        // The stored code is lowercased first, e.g. "ZH_TW" becomes zh_tw and selects that folder.
        String language = AppSp.getLanguageCode().toLowerCase();
        switch (language) {
            case "zh_cn":
                return "zh_cn/" + fileName;
            case "zh_tw":
                return "zh_tw/" + fileName;
            case "en_us":
            default:
                return "en_us/" + fileName;
        }
    }

    private static Object readAssetJson(Context context, String fileName, Type type) throws IOException {
        // try-with-resources closes the stream whether parsing succeeds or throws; a missing asset
        // surfaces as FileNotFoundException from AssetManager.open, which triggers the fallback.
        try (InputStream is = context.getAssets().open(fileName)) {
            return GsonUtil.fromJsonType(StringHelper.readStreamAsString(is), type);
        }
    }

    public static void saveJsonToFile(final Object jsonObj, final String filePath) {
        // Each call starts a new background thread, so the method returns before the file is
        // written and gives the caller no success or failure signal.
        new Thread() {
            @Override
            public void run() {
                try {
                    // append is false, so any existing file at filePath is overwritten.
                    try (FileWriter fw = new FileWriter(filePath, false)) {
                        GsonUtil.writeJson(jsonObj, (Writer)fw);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } .start();
    }
}
