package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A nearby clinic's detail: the clinic, its doctors (children1), the patients' comments (children2) and whether the user has collected it (state "1").
 */
public class NearInqueryItemDeticalData {

    private String id;
    private String hospitalname;
    private String hos_phone;
    private String hos_address;
    /**
     * state is text. Test it with equals against "1"; any other value means the clinic is not
     * collected.
     */
    private String state;
    private String video;
    private String hos_intro;
    private String equipment;
    private String charge;
    /**
     * ifyibao and star are text too, and nothing here converts them.
     */
    private String ifyibao;
    private String star;
    /**
     * children1 and children2 reuse UserFindInqueryDeticalData's item types, so changes there
     * reach this bean as well.
     */
    private List<Children1Bean> children1;
    private List<Children2Bean> children2;

    public String getId() {
        return id;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getHos_phone() {
        return hos_phone;
    }

    public String getHos_address() {
        return hos_address;
    }

    public String getState() {
        return state;
    }

    public String getVideo() {
        return video;
    }

    public String getHos_intro() {
        return hos_intro;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getCharge() {
        return charge;
    }

    public String getIfyibao() {
        return ifyibao;
    }

    public String getStar() {
        return star;
    }

    public List<Children1Bean> getChildren1() {
        return children1;
    }

    public List<Children2Bean> getChildren2() {
        return children2;
    }

    /**
     * A doctor of the clinic, as UserFindInqueryDeticalData has them.
     */
    public static class Children1Bean extends UserFindInqueryDeticalData.Children1Bean {
    }

    /**
     * A patient's comment on the clinic, as UserFindInqueryDeticalData has them; pubtime is in seconds.
     */
    public static class Children2Bean extends UserFindInqueryDeticalData.Children2Bean {
    }
}
