/*
 * Holds one news article with the same fields as ActicalHealthDecDataOne, including a list of
 * pictures and a list of comments.
 */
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
    /**
     * The element type is a subclass of ActicalHealthDecDataOne.CommentslistBean, so each comment
     * can be passed wherever that type is expected.
     */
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

    /** A comment; the fields are those of ActicalHealthDecDataOne's comments. */
    public static class CommentList extends ActicalHealthDecDataOne.CommentslistBean {
    }
}
