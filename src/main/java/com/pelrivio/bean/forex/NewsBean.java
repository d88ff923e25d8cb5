/*
 * Holds one page of news as a list of items, each with an id, title, content and time as text. The
 * list starts empty, so a bean that was never filled still yields an empty list.
 */
package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/** A page of the 24-hour news, newest first. */
public class NewsBean extends BaseBean {

    private List<ResultResult> result = new ArrayList<>();

    public List<ResultResult> getResult() {
        return result;
    }

    /** One news item. */
    public static class ResultResult {
        /**
         * NewsLoader uses id to tell items it has seen from new ones; an item with a null id is
         * never posted.
         */
        private String id;
        private String title;
        private String content;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
