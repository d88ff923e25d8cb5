/*
 * Holds one day's economic calendar as a list of releases. Each release carries its time, country,
 * title, importance and the previous, forecast and actual values, all as text except importance.
 * The list starts empty, so a bean that was never filled still yields an empty list.
 */
package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/** The economic calendar of one day. */
public class CalendarBean extends BaseBean {

    private List<ResultResult> result = new ArrayList<>();

    public List<ResultResult> getResult() {
        return result;
    }

    /** One release: when, where, what, and its previous, forecast and actual values. */
    public static class ResultResult {
        private String id;
        private String time;
        private String country;
        private String title;
        private int importance;
        private String previous;
        private String forecast;
        /**
         * These three values are strings and are shown as given, for example joined as "previous /
         * forecast / actual" in the calendar list.
         */
        private String actual;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getCountry() {
            return country;
        }

        /**
         * This is the only setter, so country can be replaced after loading; every other field can
         * only be read from outside.
         */
        public void setCountry(String country) {
            this.country = country;
        }

        public String getTitle() {
            return title;
        }

        public int getImportance() {
            return importance;
        }

        public String getPrevious() {
            return previous;
        }

        public String getForecast() {
            return forecast;
        }

        public String getActual() {
            return actual;
        }
    }
}
