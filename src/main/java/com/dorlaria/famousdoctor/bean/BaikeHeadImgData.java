/*
 * Three string fields with getters only: an id, a type value and the photo.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * A banner picture.
 */
public class BaikeHeadImgData {

    private String id;
    private String type;
    private String photo;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPhoto() {
        return photo;
    }
}
