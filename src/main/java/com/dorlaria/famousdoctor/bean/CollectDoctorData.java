package com.dorlaria.famousdoctor.bean;

/**
 * A doctor the user has collected; the fields are those of FindDoctorData.
 */
public class CollectDoctorData extends FindDoctorData {
}
