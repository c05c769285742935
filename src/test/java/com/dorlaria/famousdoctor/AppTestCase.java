package com.dorlaria.famousdoctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlaria.famousdoctor.utils.SPUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once on a free port; the
 * app's requests go there through the famousdoctor.server setting, and the geocoder's through
 * famousdoctor.geocoder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    static {
        try {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
        } catch (IOException e) {
            // If the server cannot start, loading this class fails, and so does every test built
            // on it.
            throw new IllegalStateException(e);
        }
        // The app reads these settings to find where to send its requests.
        System.setProperty("famousdoctor.server", server.apiUrl());
        System.setProperty("famousdoctor.geocoder", server.geocoderUrl());
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds in all.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the callbacks that background replies have posted. The condition is
            // checked after each pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives the app's background threads time to get their replies before the next pass.
            Thread.sleep(20);
        }
    }

    /** Waits until the app's requests so far are answered. */
    protected static void settle() throws Exception {
        // The fixed pause gives requests already sent time to be answered. waitFor then idles the
        // looper once for whatever they posted.
        Thread.sleep(300);
        waitFor(() -> true);
    }

    /** Steps that a test takes while an endpoint answers otherwise. */
    protected interface Steps {
        void run() throws Exception;
    }

    /**
     * Takes the steps while the endpoint answers with the body given (a page that is not JSON, say),
     * or, for null, drops each connection as a lost network would; then the endpoint answers again.
     */
    protected static void whileAnswering(String endpoint, final String body, Steps steps) throws Exception {
        // route returns the handler it replaces. That handler is put back even if a step fails, so
        // later tests get the usual answers.
        StubServer.Handler real = server.route(endpoint, req -> body);
        try {
            steps.run();
        } finally {
            server.route(endpoint, real);
        }
    }

    /** Takes the steps while the endpoints hold their answers, then lets them answer. */
    protected static void holding(Steps steps, String... endpoints) throws Exception {
        // One latch for all the endpoints: every held request waits on it, and all of them go on
        // together when the steps end.
        CountDownLatch taken = new CountDownLatch(1);
        Map<String, StubServer.Handler> real = new HashMap<>();
        for (String endpoint : endpoints) {
            // A held request ends by asking the replaced handler, looked up only when it runs,
            // after the map is filled.
            real.put(endpoint, server.route(endpoint, req -> {
                taken.await();
                return real.get(endpoint).handle(req);
            }));
        }
        try {
            steps.run();
        } finally {
            // Released even when a step fails, so no request is left waiting.
            taken.countDown();
            real.forEach(server::route);
        }
    }

    /** Takes the steps and waits for the replies; fails if one ended a thread of the app, as a crash would. */
    protected static void withoutCrash(Steps steps) throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The handler is replaced only for the steps and the settle, and restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects the exceptions that end any thread that has no handler of its own, the app's
        // background threads among them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            // Settling inside the window also catches crashes caused by the replies to the steps.
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Checked after the handler is restored. Only the first crash becomes the cause.
        if (!crashes.isEmpty()) {
            throw new AssertionError("crashed", crashes.get(0));
        }
    }

    /** Pulls a page (a SwipeRefreshLayout) down until it refreshes, as a finger does. */
    protected static void pull(View page) throws Exception {
        ViewGroup swipe = (ViewGroup) page;
        // A size is given first, so the drag has a laid-out layout to act on.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // At x=500, y goes 100, 200, 1200, so the finger travels 1100 px down before it lifts.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            // Each event is 50 ms after the one before.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, step[0], 500, step[1], 0));
        }
        // the spinner ends its animation as drawing would, which Robolectric does not do
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Only the ImageView children are ended. The content is left alone.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ImageView) {
                end.invoke(swipe.getChildAt(i));
            }
        }
        // Runs the work that the drag and the ended animation posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the given intent but keeps its extras. setup() takes the activity
        // through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with a message, rather than a NullPointerException, when the id is not on the
        // screen.
        assertTrue("no view to click", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so asking twice gives the one started before,
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen the activity started last, with the intent it was started with. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        assertTrue("nothing started", next != null);
        // The intent must name its component, or getComponent() is null here.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Taps a row of a list, as the user would. */
    protected static void clickRow(View list, int position) {
        // A RecyclerView has no row holders until it is laid out, so only rows within the 1920 px
        // height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
        } else {
            ListView listView = (ListView) list;
            // Goes through the list's item-click listener with a freshly built row view. The
            // position also serves as the id.
            listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the patient home and taps a cell of the Health tab's grid. */
    protected static Activity tapHealthCell(int position) {
        Activity main = open(MainActivity.class);
        GridView grid = main.findViewById(R.id.gv_health_module);
        // The returned home keeps what the cell started, for follow or nextStarted.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs in as the seed's first patient, as a login stores it. */
    protected static void signInAsPatient() {
        // Writes only the stored settings the app reads to know who is logged in. No request goes
        // to the server.
        SPUtils.putUserId(RuntimeEnvironment.getApplication(), "1");
        SPUtils.putUserName(RuntimeEnvironment.getApplication(), "张三");
        SPUtils.putAccount(RuntimeEnvironment.getApplication(), "100.00");
    }

    /** Signs in as the seed's first doctor, as a login stores it. */
    protected static void signInAsDoctor() {
        SPUtils.putDoctorId(RuntimeEnvironment.getApplication(), "1");
        SPUtils.putDoctorName(RuntimeEnvironment.getApplication(), "王建国");
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
