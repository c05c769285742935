package com.dorlaria.famousdoctor.doctor;

import static com.dorlaria.famousdoctor.doctor.DoctorHomeTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalStoreActivity;
import com.dorlaria.famousdoctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The doctor's collected articles list what the article detail collected. */
public class DoctorArticalStoreTest extends AppTestCase {

    @Test
    public void collectedArticleShowsInTheListAndOpensItsDetail() throws Exception {
        // Doctor 4 has collected nothing yet.
        SPUtils.putDoctorId(RuntimeEnvironment.getApplication(), "4");
        ActivityController<DoctorArticalStoreActivity> store = Robolectric.buildActivity(DoctorArticalStoreActivity.class).setup();
        waitFor(() -> store.get().findViewById(R.id.tv_no_consult).getVisibility() == View.VISIBLE);

        Activity article = open(DoctorArticalDeticalActivity.class, new Intent().putExtra("articalId", "108"));
        waitFor(() -> text(article, R.id.tv_title_doc).length() > 0);
        click(article, R.id.iv_right_top);
        waitFor(() -> "收藏成功!".equals(lastToast()));

        store.pause().resume();
        RecyclerView rows = store.get().findViewById(R.id.rv_store_doctor);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, store.get().findViewById(R.id.tv_no_consult).getVisibility());
        clickRow(rows, 0);
        assertEquals("患者最常问的颈椎病问题", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        Intent next = nextStarted(store.get());
        assertEquals(DoctorArticalDeticalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("108", next.getStringExtra("articalId"));
    }
}
