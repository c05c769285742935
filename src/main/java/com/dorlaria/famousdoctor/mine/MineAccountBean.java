package com.dorlaria.famousdoctor.mine;

/**
 * The reply of the balance query, whose data is the balance.
 */
public class MineAccountBean {

    /**
     * The balance is a string, not a number; parse it before comparing or summing.
     */
    private String data;

    public String getData() {
        return data;
    }
}
