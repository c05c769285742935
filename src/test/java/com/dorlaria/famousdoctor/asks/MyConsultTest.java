package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;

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
        waitFor(() -> ((RecyclerView) mine.findViewById(R.id.rv_myask)).getAdapter().getItemCount() > 1);
        clickRow(mine.findViewById(R.id.rv_myask), 0);
        Intent detail = nextStarted(mine);
        ActivityController<MyAskDetActivity> screen = start(MyAskDetActivity.class, detail);
        MyAskDetActivity consult = screen.get();
        waitFor(() -> texts(consult, R.id.rv_myask_det).contains("问\n"));

        click(consult, R.id.btn_myaskdet_toask);
        Activity followUp = follow(consult);
        String text = "胃镜前要空腹吗" + System.nanoTime();
        type(followUp, R.id.et_context, text);
        click(followUp, R.id.tv_sicker_ask_ques_sumit);
        waitFor(followUp::isFinishing);
        assertEquals("提问成功", lastToast());

        screen.pause().resume();
        waitFor(() -> texts(consult, R.id.rv_myask_det).contains("问\n" + text));
    }
}
