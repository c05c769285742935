package com.dorlaria.famousdoctor.bean;

/**
 * 医生患者最关注文章: an article of the home's horizontal strip.
 */
public class DoctorHomeArticalScrollList {

    private String id;
    private String title;
    private String pic;
    private String publishname;
    private String publishtime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPublishname() {
        return publishname;
    }

    public String getPublishtime() {
        return publishtime;
    }
}
