/*
 * Wraps one question detail under a data key. The inner object holds the question text, its time,
 * neirong, one photo string and the pinglun list. Each comment in that list carries a username,
 * head photo, text and time.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * 热点问题详情: the question, its photos (URLs joined by ";") and its comments.
 */
public class HptQuestionDecticalData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String pubtime;
        private String neirong;
        /**
         * One string holds all the photos; "a.jpg;b.jpg".split(";") gives two entries, and a
         * trailing ";" adds no empty entry because String.split drops trailing empty strings.
         */
        private String photo;
        /**
         * Read row by row; each PinglunBean carries its own author and head photo.
         */
        private List<PinglunBean> pinglun;

        public String getContent() {
            return content;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getNeirong() {
            return neirong;
        }

        public String getPhoto() {
            return photo;
        }

        public List<PinglunBean> getPinglun() {
            return pinglun;
        }

        /**
         * 评论
         */
        public static class PinglunBean {
            private String username;
            private String headphoto;
            private String content;
            private String pubtime;

            public String getUsername() {
                return username;
            }

            public String getHeadphoto() {
                return headphoto;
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
