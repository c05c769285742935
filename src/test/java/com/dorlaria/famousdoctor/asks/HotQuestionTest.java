/*
 * Drives the hot-question screen from load through a new comment. The question and its two photos
 * load first. A comment is then sent from the screen the comment button opens, and it ends with a
 * success toast. A pause and resume reloads the question so the comment shows in its list. A last
 * reload, answered with a reply that has no photos, must notify the photo list's adapter while its
 * count is zero.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.HotQuestionActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class HotQuestionTest extends AsksTestCase {

    @Test
    public void commentShowsOnTheQuestion() throws Exception {
        signInAsPatient();
        // as a hot question's row on the Home tab opens it
        ActivityController<HotQuestionActivity> screen = start(HotQuestionActivity.class, new Intent().putExtra("artiId", "2"));
        HotQuestionActivity question = screen.get();
        waitFor(() -> texts(question, R.id.textView5).contains("孩子反复咳嗽要紧吗？"));
        assertEquals(2, ((ListView) question.findViewById(R.id.xlv_my_pic)).getCount());

        click(question, R.id.btn_user_comment);
        Activity comment = follow(question);
        // nanoTime makes the text unique, so the later contains check cannot match a comment left
        // by an earlier run on the same server.
        String text = "注意保暖" + System.nanoTime();
        type(comment, R.id.et_context, text);
        click(comment, R.id.tv_sicker_ask_ques_sumit);
        waitFor(comment::isFinishing);
        assertEquals("评论成功", lastToast());

        // The resume makes the screen fetch the question again, which is what brings the new
        // comment into the comment list.
        screen.pause().resume();
        waitFor(() -> texts(question, R.id.lv_healthkdet_comment).contains(text));

        // a reload of the question without photos tells the photo list that it has none
        ListAdapter photos = ((ListView) question.findViewById(R.id.xlv_my_pic)).getAdapter();
        // A one-element array lets the observer set a flag that the waiting lambda reads, since
        // captured locals must be effectively final.
        boolean[] told = new boolean[1];
        photos.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = photos.getCount() == 0;
            }
        });
        // The flag turns true only if onChanged fires while the adapter's count is 0, so the
        // replacement reply, with no photo field and an empty comment list, must reach the photo
        // adapter.
        whileAnswering("5af3a4b247828", "{\"code\":\"1\",\"data\":{\"content\":\"孩子反复咳嗽要紧吗？\",\"pinglun\":[]}}", () -> {
            screen.pause().resume();
            waitFor(() -> told[0]);
        });
    }
}
