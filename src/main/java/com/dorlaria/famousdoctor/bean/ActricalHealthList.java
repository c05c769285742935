package com.dorlaria.famousdoctor.bean;

/**
 * A health article in a list of articles.
 */
public class ActricalHealthList {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
