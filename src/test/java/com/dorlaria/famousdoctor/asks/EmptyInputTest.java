/*
 * Checks that the three text-entry screens refuse blank input with a toast and stay open, and that
 * a comment sent while signed out fails without closing its screen. Sign-in happens midway, so the
 * first comment goes out with no user and the later two screens run as the patient.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.ArticalHealthlUserCommentActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDecAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.SickerFreeAskActivity;

import org.junit.Test;

public class EmptyInputTest extends AsksTestCase {

    @Test
    public void blankTextsAreRefusedAndAnUnknownUsersCommentFails() throws Exception {
        Activity comment = open(ArticalHealthlUserCommentActivity.class, new Intent().putExtra("artiId", "1"));
        // Two spaces count as blank, and the toast is checked at once without waiting, so the
        // refusal happens synchronously on the click.
        type(comment, R.id.et_context, "  ");
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        assertEquals("请填写内容", lastToast());
        // not signed in: the server refuses, the screen stays
        type(comment, R.id.et_context, "有用");
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        // The server's refusal arrives asynchronously, so this polls until the failure toast
        // replaces the earlier one.
        waitFor(() -> "评论失败".equals(lastToast()));
        assertFalse(comment.isFinishing());

        signInAsPatient();
        Activity followUp = open(SickerFreeAskActivity.class, new Intent().putExtra("qestionid", "11").putExtra("doctorid", "1"));
        type(followUp, R.id.et_context, " ");
        click(followUp, R.id.tv_sicker_ask_ques_sumit);
        assertEquals("请填写内容", lastToast());
        assertFalse(followUp.isFinishing());

        Activity ask = open(SDoctorDecAskActivity.class, new Intent().putExtra("doctorid", "1"));
        // Nothing is typed at all here, and this screen uses a different empty-input message from
        // the other two.
        click(ask, R.id.btn_confirm);
        assertEquals("请输入内容", lastToast());
        assertFalse(ask.isFinishing());
    }
}
