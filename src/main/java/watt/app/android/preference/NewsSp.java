/*
 * Stores the news filter as JSON in the "SP_NEWS" preference store and rebuilds it on read. When
 * nothing is stored, loading returns a default filter that is not saved. When a stored filter uses
 * custom country filtering with an empty country list, loading fills the list in memory only.
 */
package watt.app.android.preference;

import android.util.Log;

import app.market.cache.CalendarUtils;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.WtNewsFilter;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.SPUtils;

public class NewsSp {
    public static WtNewsFilter loadNewsFilter() {
        SPUtils sp = SPUtils.getInstance("SP_NEWS");
        String content = sp.getString("KEY_WTNEWS_FILTER");
        if (StringUtils.isBlank(content)) {
            WtNewsFilter filter = new WtNewsFilter();
            //只显示高中impact的新闻
            filter.setHigh(true);
            filter.setMiddle(true);
            filter.setLow(false);
            filter.setCountryFilterType(WtNewsFilter.FilterType.DEFAULT);
            return filter;
        }
        WtNewsFilter filter = GsonUtil.fromJson(content, WtNewsFilter.class);
        // Only CUSTOMER filters get a list: an empty stored list is replaced with
        // CalendarUtils.getCountries(), and that replacement is not written back.
        if (filter.getCountryFilterType() == WtNewsFilter.FilterType.CUSTOMER) {
            if (filter.getCountryCodes().isEmpty()) {
                filter.setCountryCodes(CalendarUtils.getCountries());
            }
        }
        return filter;
    }

    public static void saveNewsFilter(WtNewsFilter filter) {
        if (filter != null) {
            SPUtils sp = SPUtils.getInstance("SP_NEWS");
            String json = GsonUtil.toJson(filter);
            sp.put("KEY_WTNEWS_FILTER", json);
        } else {
            Log.e("NewsSp", "setWtCountry: err");
        }
    }
}
