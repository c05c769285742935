/*
 * Holds one health article: its text fields, a picture list and its comments, all read through
 * getters with no setters. Each comment is a CommentslistBean, and
 * HealthArticalDeticalData.CommentList extends that class, so both article types share one comment
 * shape.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A health article with its comments.
 */
public class ActicalHealthDecDataOne {

    private String id;
    private String title;
    private String content;
    private String publishtime;
    private String publishname;
    /**
     * Several picture strings for one article, unlike the single pic string of the doctor-side
     * article beans.
     */
    private List<String> pic;
    private List<CommentslistBean> commentslist;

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

    public List<CommentslistBean> getCommentslist() {
        return commentslist;
    }

    /**
     * A comment's id, author name, text and publish time, all kept as strings.
     */
    public static class CommentslistBean {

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
