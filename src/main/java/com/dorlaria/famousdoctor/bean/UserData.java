/*
 * Holds five registration strings: tel, codes, pwsd, invitetel and identifyingcode. Each one has a
 * plain getter and setter with no checks, and no constructor is declared, so every field starts as
 * null.
 */
package com.dorlaria.famousdoctor.bean;

public class UserData {
    /**
     * 注册id
     */
    private String tel;
    /**
     * Codes and identifyingcode are separate fields; setting one never changes the other.
     */
    private String codes;
    /**
     * Stored exactly as set; nothing in this class transforms or checks it.
     */
    private String pwsd;
    /**
     * Kept apart from tel, so the registering number and this second number never overwrite each
     * other.
     */
    private String invitetel;
    private String identifyingcode;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIdentifyingcode() {
        return identifyingcode;
    }

    public void setIdentifyingcode(String identifyingcode) {
        this.identifyingcode = identifyingcode;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getPwsd() {
        return pwsd;
    }

    public void setPwsd(String pwsd) {
        this.pwsd = pwsd;
    }

    public String getInvitetel() {
        return invitetel;
    }

    public void setInvitetel(String invitetel) {
        this.invitetel = invitetel;
    }
}
