/*
 * Read-only holder of six string fields with getters and no constructor or setter. id and did are
 * separate values and must not be swapped when passing one on.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * A doctor who answered my question (id), with the latest reply.
 */
public class HomeMyAskQuestionDoctorReplyDataList {

    private String id;
    private String did;
    private String doctorname;
    private String pic;
    private String content;
    private String pubtime;

    public String getId() {
        return id;
    }

    public String getDid() {
        return did;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getPubtime() {
        return pubtime;
    }
}
