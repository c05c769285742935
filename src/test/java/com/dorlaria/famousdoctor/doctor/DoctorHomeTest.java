/*
 * Checks the doctor's home, page 0 of MainDoctorActivity. It covers the banner, room strip and
 * news list filling from the server, taps that lead to article details, a topic entry opening its
 * topic screen, article search, and location updates being released when the screen is destroyed.
 * openHome signs in as a doctor and opens the home into the home field before each test. The
 * static helpers text and rows read a TextView's text and a RecyclerView's item count by view id,
 * and the other doctor tests import them.
 */
package com.dorlaria.famousdoctor.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.DoctorTopicActivity;
import com.dorlaria.famousdoctor.mvc.activity.MainDoctorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** The doctor's home, page 0 of MainDoctorActivity: banner, strip, news, topics and search. */
public class DoctorHomeTest extends AppTestCase {

    /**
     * Created fresh for each test by openHome.
     */
    private Activity home;

    @Before
    public void openHome() {
        signInAsDoctor();
        home = open(MainDoctorActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsBannerStripAndNewsAndANewsTapOpensTheArticle() throws Exception {
        ListView news = (ListView) home.findViewById(R.id.lv_doctor_topline);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.rollviewpager_doctor)).getChildAt(0);
        // The news, strip and banner each fill from their own reply, so the test waits on all
        // three together rather than on the news alone.
        waitFor(() -> news.getAdapter().getCount() == 3 && rows(home, R.id.rv_doctor_room) == 3 && banner.getAdapter().getCount() > 0);
        assertEquals("社区高血压患者随访要点", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_news_title)).getText().toString());
        // the page's list is as tall as its three rows, all shown
        int height = 2 * news.getDividerHeight();
        for (int i = 0; i < 3; i++) {
            View row = news.getAdapter().getView(i, null, news);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height.
            row.measure(0, 0);
            height += row.getMeasuredHeight();
        }
        assertEquals(height, news.getLayoutParams().height);

        long t = SystemClock.uptimeMillis();
        ViewGroup roll = (ViewGroup) home.findViewById(R.id.rollviewpager_doctor);
        // A down and an up at the same point 50 ms apart make a tap on the banner's current page,
        // which starts that slide's article.
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        String bannerArticle = nextStarted(home).getStringExtra("articalId");
        // Either banner article is accepted, because the test does not fix which page is current.
        assertEquals(true, bannerArticle.equals("101") || bannerArticle.equals("102"));

        clickRow(news, 0);
        Activity detail = follow(home);
        waitFor(() -> text(detail, R.id.tv_title_doc).equals("社区高血压患者随访要点"));
        assertEquals("王建国", text(detail, R.id.tv_healthdet_uname));
    }

    @Test
    public void locationUpdatesStopWhenTheHomeCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Built with setup only after the permissions are granted, so its create, start and resume
        // all run with location allowed.
        ActivityController<MainDoctorActivity> located = Robolectric.buildActivity(MainDoctorActivity.class).setup();
        settle();
        assertEquals(1, locations.getLocationUpdateListeners().size());
        located.pause().stop().destroy();
        // Destroying the screen must remove its only listener. If it leaked, the count would stay
        // at 1.
        assertEquals(0, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void aTopicEntryOpensItsTopic() throws Exception {
        // Entry 1 of the list is the topic whose extras give newsType 9 and its title.
        clickRow(home.findViewById(R.id.lv_doctor_hotquestion), 1);
        Intent started = nextStarted(home);
        assertEquals("9", started.getStringExtra("newsType"));
        assertEquals("前沿新闻", started.getStringExtra("newName"));
        Activity topic = open(DoctorTopicActivity.class, started);
        assertEquals("前沿新闻", text(topic, R.id.tv_main_head));
        ViewPager banner = (ViewPager) ((ViewGroup) topic.findViewById(R.id.roll_viewpager_topic)).getChildAt(0);
        // The topic screen needs both its 3 articles and its single banner page before a row is
        // tapped.
        waitFor(() -> rows(topic, R.id.rv_topic_knowledge) == 3 && banner.getAdapter().getCount() == 1);
        clickRow(topic.findViewById(R.id.rv_topic_knowledge), 1);
        Activity detail = follow(topic);
        waitFor(() -> text(detail, R.id.tv_title_doc).equals("新版糖尿病防治指南发布"));
    }

    @Test
    public void searchListsArticlesByTitleAndOpensOne() throws Exception {
        click(home, R.id.ll_doctor_electric_search);
        Activity search = follow(home);
        ((EditText) search.findViewById(R.id.et_search_title)).setText("患者");
        click(search, R.id.tv_search_event);
        // The query matches four seeded titles.
        waitFor(() -> rows(search, R.id.rv_search_artical) == 4);
        clickRow(search.findViewById(R.id.rv_search_artical), 0);
        Activity detail = follow(search);
        waitFor(() -> text(detail, R.id.tv_title_doc).equals("湿疹患者的日常护理"));

        ((EditText) search.findViewById(R.id.et_search_title)).setText("没有这篇");
        click(search, R.id.tv_search_event);
        // A query with no match still leaves one row, together with the nothing-found toast.
        waitFor(() -> rows(search, R.id.rv_search_artical) == 1);
        assertEquals("没有找到相关文章", lastToast());
    }
}
