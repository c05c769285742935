/*
 * Tests the patient home's entry points, and provides static helpers that the finder tests reuse.
 * locate grants permissions and fixes the last known network location. home opens MainActivity and
 * waits for its banner. started waits for, then consumes, the next started intent. texts lays a
 * list out at a fixed size and collects one text per row, for both RecyclerView and ListView. The
 * tests cover the location updates stopping on leave, and the banner, marquee, search bar, my
 * questions and hot question targets.
 */
package com.dorlaria.famousdoctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.MainActivity;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.HotQuestionActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyQuestionActivity;
import com.dorlaria.famousdoctor.mvc.activity.NearInqueryDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.SearchActivity;
import com.dorlaria.famousdoctor.view.HomeLoopTextMarreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home tab's jobs, from the patient home as the app starts. */
public class HomeTabTest extends AppTestCase {

    /** Grants the permissions the home asks for and puts the device at lat, lng. */
    static void locate(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        // Granting storage and both location permissions lets a later home open without starting
        // its permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // The fix is stamped with the current time and set as the network provider's last known
        // location, which the home reads.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The patient home, once its banner has arrived. */
    static MainActivity home() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The banner view's first child is its ViewPager. home returns only once that adapter has
        // a page, so tests start after the banner data has loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        waitFor(() -> banner.getAdapter().getCount() > 0);
        return main;
    }

    /** The screen the activity started last, once it has started one. */
    static Intent started(Activity activity) throws Exception {
        // Peeks first so that the wait does not consume the intent, then nextStarted takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    static List<String> texts(View list, int id) {
        // Measures and lays out at 1080 by 1920 so that a RecyclerView binds holders for the rows
        // that fit. Without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // RecyclerView rows whose view lacks the id are skipped. ListView rows are built fresh
        // through the adapter's getView with no convert view, and there a missing id throws.
        if (list instanceof RecyclerView) {
            for (int row = 0; row < ((RecyclerView) list).getAdapter().getItemCount(); row++) {
                TextView text = ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
        } else {
            ListView listView = (ListView) list;
            for (int row = 0; row < listView.getAdapter().getCount(); row++) {
                texts.add(((TextView) listView.getAdapter().getView(row, null, listView).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void leavingTheHomeStopsTheLocationAndItsLateRepliesCrashNothing() throws Exception {
        locate(39.92, 116.44);
        ShadowLocationManager places = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // The three named answers are held, so their replies come after the home is gone;
        // withoutCrash checks that those late replies fail nothing.
        withoutCrash(() -> holding(() -> {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            // Waits until the home has registered for network updates, so the emptiness check
            // after destroy shows they were removed rather than never made.
            waitFor(() -> !places.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
            home.pause().stop().destroy();
            assertTrue(places.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        }, "5af3a3fae456e", "5a8fb5025ac63", "5abaf48c5db05"));
    }

    @Test
    public void bannerOpensTheNearbyClinicWithItsPlaceAndMine() throws Exception {
        locate(39.92, 116.44);
        MainActivity main = home();
        View banner = main.findViewById(R.id.roll_view_pager);
        // A down and an up at the same point, 50 ms apart, make a tap on the banner's current
        // page.
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent detail = nextStarted(main);
        assertEquals(NearInqueryDeticalActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clinic's coordinates from the banner data and the
        // device's from locate, all as strings.
        assertEquals("1", detail.getStringExtra("hosId"));
        assertEquals("39.9152", detail.getStringExtra("hoslat"));
        assertEquals("116.4177", detail.getStringExtra("hoslng"));
        assertEquals("39.92", detail.getStringExtra("mylat"));
        assertEquals("116.44", detail.getStringExtra("mylng"));
        Activity near = open(NearInqueryDeticalActivity.class, detail);
        waitFor(() -> ((TextView) near.findViewById(R.id.tv_docotor_addr)).getText().toString().equals("北京市东城区东单北大街12号"));
    }

    @Test
    public void marqueeShowsTheClinicsNames() throws Exception {
        MainActivity main = open(MainActivity.class);
        HomeLoopTextMarreen marquee = main.findViewById(R.id.marqueeView);
        waitFor(() -> marquee.getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < marquee.getChildCount(); i++) {
            lines.add(((TextView) marquee.getChildAt(i)).getText().toString());
        }
        // The marquee holds one line per clinic, in the order the clinics arrive, and isFlipping
        // shows it is cycling through them.
        assertEquals(Arrays.asList("东城仁和诊所", "朝阳康宁门诊部", "海淀惠民妇儿诊所", "海淀京北门诊部"), lines);
        assertTrue(marquee.isFlipping());
    }

    @Test
    public void searchBarOpensTheSearch() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_electric_search);
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void myQuestionsOpensMyQuestions() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_myanswer);
        assertEquals(MyQuestionActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void hotQuestionOpensTheQuestion() throws Exception {
        MainActivity main = open(MainActivity.class);
        ListView questions = main.findViewById(R.id.lv_hotquestion);
        // The row is found by its title rather than a fixed index, so the test holds whatever
        // order the questions arrive in.
        waitFor(() -> texts(questions, R.id.tv_hot_title).contains("久坐以后腰疼加重"));
        clickRow(questions, texts(questions, R.id.tv_hot_title).indexOf("久坐以后腰疼加重"));
        Intent question = nextStarted(main);
        assertEquals(HotQuestionActivity.class.getName(), question.getComponent().getClassName());
        // The question screen receives the article id, and its title fills once the article loads.
        assertEquals("3", question.getStringExtra("artiId"));
        Activity shown = open(HotQuestionActivity.class, question);
        waitFor(() -> ((TextView) shown.findViewById(R.id.textView5)).getText().toString().equals("久坐以后腰疼加重"));
    }
}
