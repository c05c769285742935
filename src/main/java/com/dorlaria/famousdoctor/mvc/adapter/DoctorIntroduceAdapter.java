package com.dorlaria.famousdoctor.mvc.adapter;

/**
 * 医生风采适配器: DoctorIntroduceActivity keeps a field of this type but shows its doctors through
 * SDoctorAdapter, so nothing here is used.
 */
public class DoctorIntroduceAdapter {
}
