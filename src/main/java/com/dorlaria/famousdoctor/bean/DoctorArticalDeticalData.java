package com.dorlaria.famousdoctor.bean;

/**
 * 医生端文章详情. DoctorArticalDeticalActivity declares a field of this type and never fills it: the
 * detail arrives as DoctorArticalComment.
 */
public class DoctorArticalDeticalData {
}
