/*
 * Read-only holder with getters and no setters: a category id and name, plus its child entries.
 */
package com.dorlaria.famousdoctor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A category of the small-illness encyclopedia and its entries.
 */
public class BaikeTypeListData {

    private String id;
    /**
     * "class" is a Java keyword and cannot be a field name, so Gson maps that JSON key onto
     * classX.
     */
    @SerializedName("class")
    private String classX;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getClassX() {
        return classX;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * One entry: its id, its troubleClass name and an image string.
     */
    public static class ChildrenBean {

        private String id;
        private String troubleClass;
        private String img;

        public String getId() {
            return id;
        }

        public String getTroubleClass() {
            return troubleClass;
        }

        public String getImg() {
            return img;
        }
    }
}
