package com.dorlaria.famousdoctor.bean;

/**
 * A picture of the home banner: the clinic it shows (hosid) and where that clinic is.
 */
public class ImageLoadData {

    private String hosid;
    /**
     * lat and lng are text; parse them to double before building a map point.
     */
    private String lat;
    private String lng;
    private String pic;

    public String getHosid() {
        return hosid;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPic() {
        return pic;
    }
}
