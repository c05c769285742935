/*
 * One row of the user's question list: id, new-reply flag, question text, asker name and photo,
 * and publish time, all strings. The flag is tested as the text "true", not parsed as a boolean.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * 我的提问: one question; state "true" while a doctor's reply is new.
 */
public class UserQuestionListData {

    private String id;
    private String state;
    private String content;
    private String username;
    private String headphoto;
    private String pubtime;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getPubtime() {
        return pubtime;
    }
}
