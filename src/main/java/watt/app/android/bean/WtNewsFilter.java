/*
 * Filter settings for an economic calendar: three importance flags and a country rule. isFilter
 * reports true when a country code falls outside the active set. That set is either the caller's
 * own countryCodes or the CalendarUtils default list, chosen by countryFilterType, which starts as
 * DEFAULT.
 */
package watt.app.android.bean;

import app.market.cache.CalendarUtils;

import java.util.HashSet;

/**
 * 经济日历过滤条件类
 */

public class WtNewsFilter extends BaseBean {

    private boolean high;
    private boolean middle;
    private boolean low;

    /**
     * ALL lets every code through, DEFAULT checks the CalendarUtils list, and CUSTOMER checks
     * countryCodes.
     */
    public enum FilterType {
        ALL, DEFAULT, CUSTOMER
    }

    private HashSet<String> countryCodes;
    private FilterType countryFilterType = FilterType.DEFAULT;

    public HashSet<String> getCountryCodes() {
        return countryCodes;
    }

    public FilterType getCountryFilterType() {
        return countryFilterType;
    }

    public boolean isHigh() {
        return high;
    }

    public boolean isLow() {
        return low;
    }

    public boolean isMiddle() {
        return middle;
    }

    public void setCountryCodes(HashSet<String> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public void setCountryFilterType(FilterType countryFilterType) {
        this.countryFilterType = countryFilterType;
    }

    public void setHigh(boolean high) {
        this.high = high;
    }

    public void setLow(boolean low) {
        this.low = low;
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
    }

    /**
     * Returns true when the code is to be excluded. ALL has already returned, so the branch below
     * runs only for CUSTOMER with a non-empty set, and countryCodes must be non-null there. For
     * example, CUSTOMER with {US} excludes JP and keeps US.
     */
    public boolean isFilter(String code) {
        if (countryFilterType == FilterType.ALL) {
            return false;
        }
        // 自定义且列表为空时按默认国家列表过滤
        if (countryFilterType != FilterType.DEFAULT
                && (countryFilterType != FilterType.CUSTOMER || !countryCodes.isEmpty())) {
            return !countryCodes.contains(code);
        }
        return !CalendarUtils.getCountries().contains(code);
    }

    @Override
    public String toString() {
        // countryCodes is left out, so two filters with different custom sets print the same text.
        return "WtNewsFilter{" +
                "high=" + high +
                ", middle=" + middle +
                ", low=" + low +
                ", countryFilterType=" + countryFilterType +
                ", isDefault=" + (countryFilterType == FilterType.DEFAULT) +
                '}';
    }
}
