/*
 * Flat data holder that groups doctor-named fields (name, job title, picture, specialty,
 * department) with hospital-named fields (picture, phone, name, star, address, intro, main work,
 * equipment, test, charge and two flags), plus a video string and a list of child strings. Every
 * field is private and has a plain getter and setter that store and return the value unchanged,
 * with no validation. No constructor is declared, so all fields, the list included, start as null
 * until set.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

public class StoreOrgDecData {


    private String id;
    private String doctorname;
    private String jobtitle;
    private String pic;
    private String specialty;
    private String departmentname;
    private String hos_pic;
    private String hos_phone;
    private String hospitalname;
    /**
     * The star value is held as a string, not a number, so any numeric use needs parsing by the
     * caller.
     */
    private String star;
    private String hos_address;
    private String hos_intro;
    private String mainwork;
    private String equipment;
    private String test;
    private String charge;
    /**
     * Like the other fields these two are plain strings; this class gives their values no meaning
     * and does no conversion.
     */
    private String ifyibao;
    private String ifvisits;
    private String video;
    /**
     * May be null if never set; elements are strings only.
     */
    private List<String> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Underscore names keep the same spelling in their accessors, so each field lines up with its
     * getter and setter.
     */
    public String getHos_pic() {
        return hos_pic;
    }

    public void setHos_pic(String hos_pic) {
        this.hos_pic = hos_pic;
    }

    public String getHos_phone() {
        return hos_phone;
    }

    public void setHos_phone(String hos_phone) {
        this.hos_phone = hos_phone;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getHos_address() {
        return hos_address;
    }

    public void setHos_address(String hos_address) {
        this.hos_address = hos_address;
    }

    public String getHos_intro() {
        return hos_intro;
    }

    public void setHos_intro(String hos_intro) {
        this.hos_intro = hos_intro;
    }

    public String getMainwork() {
        return mainwork;
    }

    public void setMainwork(String mainwork) {
        this.mainwork = mainwork;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getIfyibao() {
        return ifyibao;
    }

    public void setIfyibao(String ifyibao) {
        this.ifyibao = ifyibao;
    }

    public String getIfvisits() {
        return ifvisits;
    }

    public void setIfvisits(String ifvisits) {
        this.ifvisits = ifvisits;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    /**
     * Returns the stored reference itself, so a caller that changes this list also changes the
     * list inside this object.
     */
    public List<String> getChildren() {
        return children;
    }

    /**
     * Keeps the given list object without copying it, so later changes by the caller show through
     * getChildren.
     */
    public void setChildren(List<String> children) {
        this.children = children;
    }


}
