package com.dorlaria.famousdoctor.mvc.fragment.doctor.bean;

import java.util.List;

/**
 * 医生端文章详情及评论: the whole reply of the article detail.
 */
public class DoctorArticalComment {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String publishtime;
        private String content;
        private String publishname;
        /** "1" when the signed-in doctor has collected the article. */
        private String state;
        private List<String> pic;
        private List<PinlunlistBean> pinlunlist;

        public String getTitle() {
            return title;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getContent() {
            return content;
        }

        public String getPublishname() {
            return publishname;
        }

        public String getState() {
            return state;
        }

        public List<String> getPic() {
            return pic;
        }

        public List<PinlunlistBean> getPinlunlist() {
            return pinlunlist;
        }

        /**
         * 评论: a doctor's comment on the article.
         */
        public static class PinlunlistBean {
            private String doctorname;
            private String pic;
            private String content;
            private String pubtime;

            public String getDoctorname() {
                return doctorname;
            }

            public String getPic() {
                return pic;
            }

            public String getContent() {
                return content;
            }

            public String getPubtime() {
                return pubtime;
            }
        }
    }
}
