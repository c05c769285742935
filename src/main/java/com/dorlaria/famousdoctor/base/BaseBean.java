/*
 * Shared base model carrying a public error flag and an integer count.
 */
package com.dorlaria.famousdoctor.base;

public class BaseBean {

    /** 基类model
     */

    public boolean error;
    public int count;
}
