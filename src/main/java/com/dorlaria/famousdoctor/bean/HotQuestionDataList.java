/*
 * Read-only row of four strings: the question's id, its text, the asker's username and the publish
 * time.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * A hot question in the home list.
 */
public class HotQuestionDataList {

    private String id;
    private String content;
    private String username;
    private String pubtime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getPubtime() {
        return pubtime;
    }
}
