/*
 * One list row with the same fields as ActicalHealthDecDataOne but no comments, so a row carries
 * its pictures and nothing else.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * An article in a list of health articles.
 */
public class ActricalHealthList {

    private String id;
    private String title;
    private String content;
    private String publishtime;
    private String publishname;
    private List<String> pic;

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
}
