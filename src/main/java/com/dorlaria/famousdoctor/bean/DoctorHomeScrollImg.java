package com.dorlaria.famousdoctor.bean;

/**
 * 医生首页滚动图: a banner picture and the article it opens.
 */
public class DoctorHomeScrollImg {

    /**
     * Both fields are text and stay null until filled.
     */
    private String id;
    private String pic;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
