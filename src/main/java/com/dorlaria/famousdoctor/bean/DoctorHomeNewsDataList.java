package com.dorlaria.famousdoctor.bean;

/**
 * 医生端资讯: an article of the home's news list, of a topic's list and of the search results.
 */
public class DoctorHomeNewsDataList {

    private String id;
    private String title;
    /**
     * pic is a single string here, unlike the health articles, which hold a list of pictures.
     */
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
