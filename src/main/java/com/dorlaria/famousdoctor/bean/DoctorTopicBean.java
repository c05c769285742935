/*
 * Holds a topic's int image value, its name and a news type string. All three are set together in
 * the constructor and can be replaced later through setters.
 */
package com.dorlaria.famousdoctor.bean;

public class DoctorTopicBean {
    /**
     * Package-private fields, so other classes in this package can read them directly without the
     * getters.
     */
    int img;
    String topicName;
    String newsType;

    public DoctorTopicBean(int img, String topicName, String newsType) {
        super();
        this.img = img;
        this.topicName = topicName;
        this.newsType = newsType;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }



}
