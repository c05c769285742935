package com.dorlaria.famousdoctor.bean;

/**
 * 医生患者最关注文章: an article of the home's horizontal strip; the fields are those of DoctorHomeNewsDataList.
 */
public class DoctorHomeArticalScrollList extends DoctorHomeNewsDataList {
}
