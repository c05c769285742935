package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A medical-news article with its comments.
 */
public class HealthArticalDeticalData {

    private String id;
    private String title;
    private String content;
    private String publishtime;
    private String publishname;
    private List<String> pic;
    private List<CommentList> commentslist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getPublishname() {
        return publishname;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<CommentList> getCommentslist() {
        return commentslist;
    }

    public static class CommentList {

        private String id;
        private String username;
        private String content;
        private String pubtime;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getPubtime() {
            return pubtime;
        }
    }
}
