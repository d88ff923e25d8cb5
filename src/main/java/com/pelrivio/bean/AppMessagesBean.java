package com.pelrivio.bean;

import java.util.List;

/** One page of the app's messages to the user, with the total count. */
public class AppMessagesBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int totalCount;
        private List<list> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<list> getList() {
            return list;
        }

        /** One message: title, text and when it was sent. */
        public static class list {
            private String title;
            private String content;
            private long createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
