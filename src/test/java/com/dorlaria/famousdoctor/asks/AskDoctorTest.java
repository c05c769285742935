/*
 * Asks a question from a doctor's detail screen as a signed-in patient, then checks that the
 * patient's consultations list it under that doctor's name.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.MyAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDetActivity;

import org.junit.Test;

public class AskDoctorTest extends AsksTestCase {

    @Test
    public void questionShowsInMyConsultations() throws Exception {
        signInAsPatient();
        // as a doctor's row opens the detail
        Activity doctor = open(SDoctorDetActivity.class, new Intent().putExtra("doctorid", "2"));
        waitFor(() -> texts(doctor, R.id.tv_doctor_detname).contains("李秀梅"));
        click(doctor, R.id.btn_doctor_toask);
        Activity ask = follow(doctor);
        // nanoTime makes the question unique, so the list check cannot match a question left by
        // another test.
        String text = "宝宝发烧三天" + System.nanoTime();
        type(ask, R.id.edit_question_suggest, text);
        click(ask, R.id.btn_confirm);
        // The ask screen closes once the question is accepted, and only then is the toast read.
        waitFor(ask::isFinishing);
        assertEquals("提问成功", lastToast());

        // as the Mine tab's 我的咨询 opens it
        Activity mine = open(MyAskActivity.class);
        waitFor(() -> texts(mine, R.id.rv_myask).contains("李秀梅\n" + text));
    }
}
