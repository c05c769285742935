package com.dorlaria.famousdoctor.bean;

/**
 * 患者消息: one patient's question; state "true" while a message is new to the doctor.
 * The fields are those of UserQuestionListData.
 */
public class DoctorMineSickerMessageListData extends UserQuestionListData {
}
