package com.dorlaria.famousdoctor.bean;

/**
 * A money record of the user: a top-up (type "1") or a payment to a clinic ("2"); time is in seconds.
 */
public class UserDepositData {

    /**
     * type is the text "1" or "2", and money and time are strings too, so parse them before any
     * sum or date.
     */
    private String type;
    private String title;
    private String money;
    private String time;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
