package com.dorlaria.famousdoctor.bean;

/**
 * 免费咨询: one consultation with this doctor; state "true" while a message is new to the doctor.
 * The fields are those of UserQuestionListData.
 */
public class DoctorMineServiceConsultList extends UserQuestionListData {
}
