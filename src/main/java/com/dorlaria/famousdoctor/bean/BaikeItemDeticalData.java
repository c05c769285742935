/*
 * Plain data holder of eight string fields, each exposed through a getter and setter with no
 * checks, so any value, null included, is stored and returned exactly as given. No constructor is
 * declared, so every field starts as null until its setter runs.
 */
package com.dorlaria.famousdoctor.bean;

public class BaikeItemDeticalData {

    private String id;
    private String img;
    private String troubleClass;
    /**
     * This field name starts with a capital letter, unlike the others; the accessors below keep
     * that spelling.
     */
    private String Commperforman;
    private String why;
    private String idea;
    private String way;
    private String cid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTroubleClass() {
        return troubleClass;
    }

    public void setTroubleClass(String troubleClass) {
        this.troubleClass = troubleClass;
    }

    public String getCommperforman() {
        return Commperforman;
    }

    public void setCommperforman(String commperforman) {
        // No this prefix is needed here because the lowercase parameter does not shadow the
        // capitalized field.
        Commperforman = commperforman;
    }

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
