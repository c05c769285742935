/*
 * Covers the Health tab's famous-doctors cell: the department's doctor list, a doctor's detail,
 * collecting and uncollecting that doctor, the ask and dial actions, the banner's image browser,
 * and navigation to the clinic through a map app. The helpers open the list through the Health
 * tab, open a detail and block until its name is filled, read the resource the star was built
 * from, and press the latest dialog's positive button before draining the main looper. Location
 * tests grant permissions and plant a last known fix before the detail opens. The navigation
 * outcome then depends on whether the map app's package is installed.
 */
package com.dorlaria.famousdoctor.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.DoctorIntroduceActivity;
import com.dorlaria.famousdoctor.mvc.activity.ImagePagerActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDecAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The Health tab's famous-doctors cell: the list, a doctor's detail, collecting, asking, navigation. */
public class FamousDoctorsTest extends AppTestCase {

    /** From the Health tab's cell 5. */
    private static DoctorIntroduceActivity openCell() throws Exception {
        return (DoctorIntroduceActivity) follow(tapHealthCell(5));
    }

    /** A doctor's detail as a row of the list opens it, once the detail has arrived. */
    private static SDoctorDetActivity openDetail(String doctorid) throws Exception {
        SDoctorDetActivity detail = open(SDoctorDetActivity.class, new Intent().putExtra("doctorid", doctorid));
        // The name is filled only when the reply arrives, and the collect and navigation tests
        // need the loaded detail.
        waitFor(() -> text(detail, R.id.tv_doctor_detname).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity) {
        // The star is identified by the resource it was created from: R.drawable.user_collect when
        // collected, R.mipmap.storeup when not.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_right_top)).getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog confirmLatestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs the work the click posted, such as a follow-up dialog or a
        // started intent, before the caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void listShowsTheDepartmentsDoctorsAndARowOpensTheDetail() throws Exception {
        DoctorIntroduceActivity list = openCell();
        RecyclerView rows = list.findViewById(R.id.rv_health_knowledge);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        assertEquals("名医风采", text(list, R.id.tv_main_head));
        // The screen asks for department 1 (中医科): of the seed's doctors only 王建国; the last row is the footer.
        assertEquals(2, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        Intent started = nextStarted(list);
        assertEquals(SDoctorDetActivity.class.getName(), started.getComponent().getClassName());
        // The row hands the doctor's id, name and clinic to the detail through extras.
        assertEquals("1", started.getStringExtra("doctorid"));
        assertEquals("王建国", started.getStringExtra("doctorName"));
        assertEquals("东城仁和诊所", started.getStringExtra("sectionPlaceName"));

        Activity detail = open(SDoctorDetActivity.class, started);
        waitFor(() -> text(detail, R.id.tv_doctor_detname).equals("王建国"));
        assertEquals("医生介绍", text(detail, R.id.tv_det_head));
        assertEquals("中医科", text(detail, R.id.tv_doctor_tag2));
        assertEquals("东城仁和诊所", text(detail, R.id.tv_docotor_addr));
        assertEquals("从业30年", text(detail, R.id.tv_doctor_age));
        assertEquals("13900000001", text(detail, R.id.tv_doctor_phone));
        ListView comments = detail.findViewById(R.id.lv_doctordet_comment);
        // Row 0 of the comments is the newest.
        assertEquals(2, comments.getAdapter().getCount());
        View newest = comments.getAdapter().getView(0, null, comments);
        assertEquals("李四", ((TextView) newest.findViewById(R.id.tv_comment_name)).getText().toString());
    }

    @Test
    public void collectThenUncollectShowsAndKeepsTheState() throws Exception {
        signInAsPatient();
        SDoctorDetActivity detail = openDetail("1");
        // stale is opened before any change, so after the first tap its star no longer matches the
        // server.
        SDoctorDetActivity stale = openDetail("1");
        // The starting state is read rather than assumed. Two taps flip it and flip it back
        // whichever way the seed starts.
        boolean collected = icon(detail) == R.drawable.user_collect;
        for (int step = 0; step < 2; step++) {
            // Clearing toasts first stops lastToast from matching an identical message left by the
            // previous step.
            ShadowToast.reset();
            click(detail, R.id.iv_right_top);
            collected = !collected;
            String toast = collected ? "收藏成功!" : "取消收藏成功!";
            waitFor(() -> toast.equals(lastToast()));
            int shown = collected ? R.drawable.user_collect : R.mipmap.storeup;
            assertEquals(shown, icon(detail));
            // A newly opened detail must agree, so the server kept the change.
            assertEquals(shown, icon(openDetail("1")));
            if (step == 0) {
                // A screen opened before the change sends the same change again: the server refuses it.
                click(stale, R.id.iv_right_top);
                // stale still holds the state from before the tap, so it repeats the same action.
                // A repeated collect gets the collect-failure toast, and a repeated uncollect gets
                // the uncollect-failure toast.
                String refused = collected ? "收藏失败!" : "取消收藏失败!";
                waitFor(() -> refused.equals(lastToast()));
            }
        }
        // A collect that the server answers with an error page fails, after the successes.
        whileAnswering("5aa64336acca9", "<html>error</html>", () -> {
            click(detail, R.id.iv_right_top);
            waitFor(() -> "收藏失败!".equals(lastToast()));
        });
        // The failed collect leaves the empty star.
        assertEquals(R.mipmap.storeup, icon(detail));
    }

    @Test
    public void askOpensTheQuestionScreenForThatDoctor() throws Exception {
        SDoctorDetActivity detail = openDetail("2");
        click(detail, R.id.btn_doctor_toask);
        Intent started = nextStarted(detail);
        assertEquals(SDoctorDecAskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("doctorid"));
    }

    @Test
    public void dialCallsTheDoctorsPhone() throws Exception {
        SDoctorDetActivity detail = openDetail("2");
        click(detail, R.id.tv_inquirydet_todial);
        Intent started = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // The dial intent carries a tel: URI built from the doctor's phone. ACTION_DIAL only opens
        // the dialer with the number and places no call.
        assertEquals("tel:13900000002", started.getData().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bannerOpensTheImageBrowser() throws Exception {
        DoctorIntroduceActivity list = openCell();
        View banner = list.findViewById(R.id.roll_viewpager_health);
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point make a tap. The banner then starts the image browser with
        // every image URL and the index of the tapped page, 0 for the first.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent started = nextStarted(list);
        assertEquals(ImagePagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ((ArrayList<String>) started.getSerializableExtra("image_urls")).size());
        assertEquals(0, started.getIntExtra("image_index", -1));
    }

    /** Grants the location permissions the detail asks for and gives the device a fix. */
    private static void locate() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // The fix is planted as the network provider's last known location, so the detail has a
        // position without waiting for an update.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void addressNavigatesToTheClinicInBaiduMaps() throws Exception {
        locate();
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMaps);
        SDoctorDetActivity detail = openDetail("1");
        click(detail, R.id.tv_docotor_addr);
        // Confirming the first dialog with the map app installed starts an intent aimed at that
        // app's package.
        assertEquals("您确认打开地图吗", shadowOf(confirmLatestDialog()).getMessage().toString());
        Intent started = nextStarted(detail);
        assertEquals("com.baidu.BaiduMap", started.getPackage());
        // The destination holds the clinic's coordinates and name from the doctor's detail, not
        // the device's fix at 39.90, 116.40.
        assertEquals("latlng:39.9152,116.4177|name:东城仁和诊所", started.getData().getQueryParameter("destination"));
    }

    @Test
    public void navigationWithoutBaiduMapsOrBeforeTheDetailOffersTheApp() throws Exception {
        locate();
        SDoctorDetActivity detail = openDetail("1");
        click(detail, R.id.tv_docotor_addr);
        // The first confirm tries the map. With no map package installed, a second dialog offers
        // to install it, and confirming that opens a web address.
        confirmLatestDialog();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf(confirmLatestDialog()).getMessage().toString());
        assertTrue(nextStarted(detail).getData().toString().startsWith("http://map.baidu.com/"));

        // A doctor the server does not know: the detail never arrives, and the hospital's place is unknown.
        SDoctorDetActivity unknown = open(SDoctorDetActivity.class, new Intent().putExtra("doctorid", "999"));
        settle();
        assertEquals("", text(unknown, R.id.tv_doctor_detname));
        click(unknown, R.id.tv_docotor_addr);
        confirmLatestDialog();
        // Even without a loaded detail, the tap reaches the same install offer, since no map app
        // is installed here.
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void withoutAFixTheAddressOpensNoNavigationAndLeavingEndsTheLocationUpdates() throws Exception {
        // Location allowed, but no fix yet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMaps);
        ActivityController<SDoctorDetActivity> screen = Robolectric.buildActivity(SDoctorDetActivity.class,
                new Intent().putExtra("doctorid", "1")).setup();
        SDoctorDetActivity detail = screen.get();
        waitFor(() -> text(detail, R.id.tv_doctor_detname).length() > 0);
        // Three taps show that repeated attempts without a fix never start anything.
        for (int tap = 0; tap < 3; tap++) {
            click(detail, R.id.tv_docotor_addr);
            confirmLatestDialog();
            // null means no intent was started.
            assertNull(nextStarted(detail));
        }
        LocationManager manager = (LocationManager) detail.getSystemService(Context.LOCATION_SERVICE);
        // A network-provider request is live while the screen lives, and destroying the screen
        // must remove every such request.
        assertFalse(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void collectingSignedOutFails() throws Exception {
        // This test never signs in, so the collect fails and the star stays empty.
        SDoctorDetActivity detail = openDetail("3");
        click(detail, R.id.iv_right_top);
        waitFor(() -> "收藏失败!".equals(lastToast()));
        assertEquals(R.mipmap.storeup, icon(detail));
    }
}
