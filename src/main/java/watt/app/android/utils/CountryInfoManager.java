/*
 * Caches the asset-loaded country list in a process-wide singleton and reloads it when the stored
 * language code changes; both public lookups call loadCountries first, so they read a list that
 * matches the current language.
 */
package watt.app.android.utils;

import android.content.Context;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.WtCountryInfo;
import watt.app.android.preference.AppAssetService;
import watt.app.android.preference.AppSp;

public class CountryInfoManager {
    private List countries = null;
    private String cachedLanguage ="";
    public static CountryInfoManager INSTANCE = new CountryInfoManager();
    private CountryInfoManager(){
    }

    private void loadCountries(Context context) {
        // A cache hit needs a non-blank remembered language equal to the current one and a loaded
        // list, so the first call, with an empty language, always loads.
        if (StringUtils.isNotBlank(cachedLanguage) && cachedLanguage.equals(AppSp.getLanguageCode()) && countries != null)
            return;
        cachedLanguage = AppSp.getLanguageCode();
        countries = AppAssetService.loadCountryInfos(context);
    }

    public List getCountries(Context context) {
        loadCountries(context);
        return countries;
    }

    public WtCountryInfo getCountryByCode(Context context, String countryCode) {
        loadCountries(context);
        for (WtCountryInfo countryInfo : (List<WtCountryInfo>) countries) {
            if (countryInfo.getCountryCode().equals(countryCode))
                return countryInfo;
        }
        // With no match, including a null code, the first entry is returned; an empty list makes
        // get(0) throw.
        return (WtCountryInfo)countries.get(0);
    }
}
