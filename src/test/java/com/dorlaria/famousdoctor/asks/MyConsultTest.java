/*
 * Covers the patient's consult list and its detail thread. The first test opens the first consult
 * from the list, asks a follow-up from the detail and checks that a pause and resume reloads the
 * thread with the new question. The second test opens both screens while their requests are
 * answered with empty data, so nothing real is listed. It then pulls each screen to refresh
 * against the normal replies and waits for real content, showing that a pull asks the server
 * again.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.MyAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyAskDetActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MyConsultTest extends AsksTestCase {

    @Test
    public void followUpShowsInTheDetail() throws Exception {
        signInAsPatient();
        Activity mine = open(MyAskActivity.class);
        // More than one item is needed because the count includes one extra row beyond the
        // consults; with an empty reply the second test sees a count of exactly 1.
        waitFor(() -> ((RecyclerView) mine.findViewById(R.id.rv_myask)).getAdapter().getItemCount() > 1);
        clickRow(mine.findViewById(R.id.rv_myask), 0);
        Intent detail = nextStarted(mine);
        ActivityController<MyAskDetActivity> screen = start(MyAskDetActivity.class, detail);
        MyAskDetActivity consult = screen.get();
        // A question entry in the thread renders as 问 followed by a line break, so this waits
        // until at least one question has been drawn.
        waitFor(() -> texts(consult, R.id.rv_myask_det).contains("问\n"));

        click(consult, R.id.btn_myaskdet_toask);
        Activity followUp = follow(consult);
        String text = "胃镜前要空腹吗" + System.nanoTime();
        type(followUp, R.id.et_context, text);
        click(followUp, R.id.tv_sicker_ask_ques_sumit);
        waitFor(followUp::isFinishing);
        assertEquals("提问成功", lastToast());

        screen.pause().resume();
        // The typed text directly after the 问 prefix shows that the reloaded thread holds the new
        // follow-up as a question entry.
        waitFor(() -> texts(consult, R.id.rv_myask_det).contains("问\n" + text));
    }

    @Test
    public void pullToRefreshRequestsTheListAndTheThreadAgain() throws Exception {
        signInAsPatient();
        // The array slots carry the opened activities out of the whileAnswering lambdas, which
        // cannot assign locals.
        Activity[] opened = new Activity[2];
        whileAnswering("5aa2335ae423c", "{\"code\":\"1\",\"data\":[]}", () -> {
            opened[0] = open(MyAskActivity.class);
            settle();
        });
        RecyclerView list = (RecyclerView) opened[0].findViewById(R.id.rv_myask);
        // With the empty data reply only the extra row remains, so the count is 1 until the pull.
        assertEquals(1, list.getAdapter().getItemCount());
        pull(opened[0].findViewById(R.id.swipelayout_myask));
        waitFor(() -> list.getAdapter().getItemCount() > 1);

        clickRow(list, 0);
        Intent detail = nextStarted(opened[0]);
        whileAnswering("5aa233a90d690", "{\"code\":\"1\",\"data\":{\"children\":[]}}", () -> {
            opened[1] = open(MyAskDetActivity.class, detail);
            settle();
        });
        assertFalse(texts(opened[1], R.id.rv_myask_det).contains("问\n"));
        pull(opened[1].findViewById(R.id.swipelayout_myask_det));
        waitFor(() -> texts(opened[1], R.id.rv_myask_det).contains("问\n"));
    }
}
