/*
 * Read-only envelope for the collected-articles reply: a numeric code and a list of article rows.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * The doctor's collected articles: code 1 with the articles, or another code when there are none.
 */
public class DoctorStoreArticalDataList {

    /**
     * Check this before reading getData(), since the list is only described for code 1.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String pic;
        private String publishname;
        private String publishtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPublishname() {
            return publishname;
        }

        public String getPublishtime() {
            return publishtime;
        }

        /**
         * The only setter in the file; it lets a reader replace the parsed time string in place
         * after parsing.
         */
        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }
    }
}
