/*
 * Pairs a department's id with its name. Unlike most beans here it has setters, so a caller can
 * build or edit entries by hand.
 */
package com.dorlaria.famousdoctor.bean;

/**
 * A department (科室).
 */
public class UserSectionDataList {

    private String id;
    private String departmentname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }
}
