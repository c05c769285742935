package com.dorlaria.famousdoctor.bean;

/**
 * The result of the geocoder's reverse lookup: the district the coordinates lie in.
 */
public class AreaCodeDataList {

    /**
     * Null until filled. adcode and district are reached only through it, so check it first.
     */
    private AddressComponentBean addressComponent;

    public AddressComponentBean getAddressComponent() {
        return addressComponent;
    }

    public static class AddressComponentBean {
        private String adcode;
        private String district;

        public String getAdcode() {
            return adcode;
        }

        public String getDistrict() {
            return district;
        }
    }
}
