/*
 * End-to-end Robolectric tests, run against the local server, for finding doctors and clinics,
 * their detail screens, favourites, balance payments, orders, top-ups and records. Small static
 * helpers read view text, lay out a RecyclerView so a row's holder exists, and count items in
 * either list kind. Others open a clinic detail and wait for its load, tap the banner, read and
 * toggle the favourite icon, and drive the pay sheet. Tests sign in with signInAsPatient or set a
 * user id directly. whileAnswering swaps the reply to one request for the length of a block, so
 * failure paths run against the same seeded data.
 */
package com.dorlaria.famousdoctor.clinics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.ChargeActivity;
import com.dorlaria.famousdoctor.mvc.activity.CommentActivity;
import com.dorlaria.famousdoctor.mvc.activity.ImagePagerActivity;
import com.dorlaria.famousdoctor.mvc.activity.IndentDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.InquiryDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.MineOrderDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyIntegralActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyStoreActivity;
import com.dorlaria.famousdoctor.mvc.activity.NearInqueryDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.SearchActivity;
import com.dorlaria.famousdoctor.mvc.activity.StoreDoctorDecActivity;
import com.dorlaria.famousdoctor.mvc.activity.StoreOrgDecActivity;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Doctors and clinics: search, details, favourites, orders, top-up and balance. */
public class ClinicsTest extends AppTestCase {

    /**
     * Reads a TextView's current text by id; callers compare it directly or poll it inside
     * waitFor.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in a row of a list. */
    private static String rowText(RecyclerView list, int position, int id) {
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create holders for
        // its visible rows; without a layout pass, findViewHolderForAdapterPosition has none to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int count(View list) {
        // The count includes any footer row the adapter adds. That is why callers wait for more
        // than 1, and why count - 2 is the last data row.
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getAdapter().getCount();
    }

    /** A clinic's detail as a search row opens it. */
    private static InquiryDetActivity openClinic(String hosId, String name) throws Exception {
        // Supplies the extras a search row passes, with phone and place left empty.
        InquiryDetActivity clinic = open(InquiryDetActivity.class, new Intent().putExtra("hosId", hosId)
                .putExtra("hospicalname", name).putExtra("hospicalPhone", "").putExtra("hospicalPlace", ""));
        // The major-drug field is filled from the detail reply, so a non-empty value marks the
        // load as done.
        waitFor(() -> text(clinic, R.id.tv_inquiry_majordrug).length() > 0);
        return clinic;
    }

    private static void tapBanner(Activity activity) {
        View banner = activity.findViewById(R.id.roll_viewpager_inquirydet);
        // A down and an up at the same point, 50 ms apart, read as a tap to the banner, which then
        // starts the picture pager.
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int icon(Activity activity) {
        // Returns the resource id the favourite icon's drawable was made from, so the collected
        // and uncollected images can be told apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_right_top)).getDrawable()).getCreatedFromResId();
    }

    private static void toggleCollect(Activity activity, String toast) throws Exception {
        click(activity, R.id.iv_right_top);
        // The collect request answers asynchronously; the expected toast marks the round trip as
        // finished.
        waitFor(() -> toast.equals(lastToast()));
    }

    /** Opens the pay sheet, types the amount and pays. */
    private static Dialog pay(InquiryDetActivity clinic, String money) {
        click(clinic, R.id.btn_inquery_topay);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_money)).setText(money);
        // The sheet is the newest dialog, opened by the pay button; the typed amount is sent when
        // its pay button is clicked.
        sheet.findViewById(R.id.btn_topay).performClick();
        return sheet;
    }

    @Test
    public void searchFindsDoctorsAndClinicsByNameAndOpensTheirDetail() throws Exception {
        // One search field serves two modes: doctors first, then the clinic mode after
        // ll_find_inquery.
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_title)).setText("李秀");
        click(search, R.id.tv_search_event);
        RecyclerView doctors = search.findViewById(R.id.rv_search_doctor);
        waitFor(() -> count(doctors) == 2);
        assertEquals("李秀梅", rowText(doctors, 0, R.id.tv_sdoctor_name));
        clickRow(doctors, 0);
        Activity doctor = follow(search);
        assertTrue(doctor instanceof SDoctorDetActivity);
        waitFor(() -> text(doctor, R.id.tv_doctor_detname).equals("李秀梅"));

        // Switching to clinic mode before searching again hides the doctor list, as asserted
        // below.
        click(search, R.id.ll_find_inquery);
        ((EditText) search.findViewById(R.id.et_search_title)).setText("诊所");
        click(search, R.id.tv_search_event);
        RecyclerView clinics = search.findViewById(R.id.rv_search_inquery);
        waitFor(() -> count(clinics) == 3);
        assertEquals(View.GONE, doctors.getVisibility());
        assertEquals("海淀惠民妇儿诊所", rowText(clinics, 1, R.id.tv_inquiry_name));
        clickRow(clinics, 1);
        Activity clinic = follow(search);
        assertTrue(clinic instanceof InquiryDetActivity);
        // The phone is checked without waiting, so it is shown as the screen opens; the major-drug
        // field needs the detail reply and is polled.
        assertEquals("010-62550003", text(clinic, R.id.tv_inquirydet_telnum));
        waitFor(() -> text(clinic, R.id.tv_inquiry_majordrug).equals("妇女保健、儿童常见病"));
        assertEquals(1, count(clinic.findViewById(R.id.xlv_user_doctor_listview)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clinicDetailCollectsAndPaysFromTheBalanceAndTheOrderShowsInTheOrders() throws Exception {
        // The remaining steps need a signed-in user, because this test collects the clinic and
        // pays from the balance.
        signInAsPatient();
        InquiryDetActivity clinic = openClinic("1", "东城仁和诊所");
        assertEquals("社区综合诊所，设有中医、儿科、皮肤科门诊。", text(clinic, R.id.tv_inquiry_organization));
        assertEquals(2, count(clinic.findViewById(R.id.xlv_user_doctor_listview)));
        assertEquals(2, count(clinic.findViewById(R.id.lv_inquirydet_comment)));
        assertEquals(View.GONE, clinic.findViewById(R.id.tv_no_comment).getVisibility());
        JCVideoPlayer video = clinic.findViewById(R.id.custom_videoplayer_standard_with_share_button);
        // The video URL is the server's base with its api/ segment replaced by the video path, so
        // the check follows whatever address the server runs on.
        assertEquals(server.apiUrl().replace("api/", "Public/video/clinic.mp4"), video.url);
        tapBanner(clinic);
        Intent pictures = nextStarted(clinic);
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertTrue(((ArrayList<String>) pictures.getSerializableExtra("image_urls")).get(0).endsWith("/Public/img/hospital1.png"));

        toggleCollect(clinic, "收藏成功!");
        // An unreadable reply to the uncollect is a failure, not the earlier success.
        whileAnswering("5ad5b38e7528b", "<html>error</html>", () -> toggleCollect(clinic, "取消收藏失败!"));
        // After the failed uncollect the icon still shows collected, and a freshly opened detail
        // of the same clinic agrees, so the state comes from the server.
        assertEquals(R.drawable.user_collect, icon(clinic));
        assertEquals(R.drawable.user_collect, icon(openClinic("1", "东城仁和诊所")));

        // The sheet shows the balance of 100.00 before paying. Paying 12.5 leaves 100 - 12.5 =
        // 87.5 stored in SPUtils, and the detail screen closes on success.
        Dialog sheet = pay(clinic, "12.5");
        assertEquals("100.00", ((TextView) sheet.findViewById(R.id.tv_integral)).getText().toString());
        waitFor(() -> "成功".equals(lastToast()));
        assertTrue(clinic.isFinishing());
        assertEquals("87.5", SPUtils.getaccount(clinic));

        // The new order is newest and heads the list, with the amount shown to two decimals as
        // 12.50元.
        MineOrderDeticalActivity orders = open(MineOrderDeticalActivity.class);
        RecyclerView rows = orders.findViewById(R.id.rv_indent);
        waitFor(() -> count(rows) > 1);
        assertEquals("东城仁和诊所", rowText(rows, 0, R.id.tv_order_name));
        assertEquals("12.50元", rowText(rows, 0, R.id.tv_order_money));
    }

    @Test
    public void payingFromTheBalanceNeedsAnAmountAndEnoughMoney() throws Exception {
        // Starts from the same 100.00 balance, which every failure below must leave as it is.
        signInAsPatient();
        InquiryDetActivity clinic = openClinic("2", "朝阳康宁门诊部");
        // A blank amount is refused synchronously and the sheet stays open; it is dismissed so the
        // next pay call opens a fresh one.
        Dialog sheet = pay(clinic, " ");
        assertEquals("请输入金额!", lastToast());
        assertTrue(sheet.isShowing());
        sheet.dismiss();

        // With a null reply to the pay request, the network-failure toast shows.
        whileAnswering("5ab2294379d10", null, () -> {
            pay(clinic, "10");
            waitFor(() -> "网络连接失败!".equals(lastToast()));
        });
        // An amount far above the 100.00 balance fails the payment, starts the top-up screen and
        // leaves the stored balance unchanged.
        pay(clinic, "100000");
        waitFor(() -> "充值失败".equals(lastToast()));
        assertEquals(ChargeActivity.class.getName(), nextStarted(clinic).getComponent().getClassName());
        assertEquals("100.00", SPUtils.getaccount(clinic));
    }

    @Test
    public void nearClinicFromTheHomeBannerShowsTheClinicAndNavigatesToIt() throws Exception {
        // Registering a package under the map app's name lets the navigation choice start that
        // app's intent instead of offering an install.
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMaps);
        // As the home banner opens it: the clinic's id and place, and the user's place.
        NearInqueryDeticalActivity near = open(NearInqueryDeticalActivity.class, new Intent().putExtra("hosId", "2")
                .putExtra("mylat", "39.9").putExtra("mylng", "116.4").putExtra("hoslat", "39.9087").putExtra("hoslng", "116.466"));
        waitFor(() -> text(near, R.id.tv_inquirydet_name).equals("朝阳康宁门诊部"));
        assertEquals("010-85990002", text(near, R.id.tv_inquirydet_telnum));
        assertEquals("北京市朝阳区建国路88号", text(near, R.id.tv_docotor_addr));
        assertEquals("挂号费15元诊查费30元", text(near, R.id.tv_inquiry_standard));
        assertEquals("支持医保", text(near, R.id.tv_inquiry_insurance));
        assertEquals(4f, ((RatingBar) near.findViewById(R.id.ratingBar2)).getRating(), 0);
        assertEquals(1, count(near.findViewById(R.id.rv_doctor_introduce)));
        assertEquals(1, count(near.findViewById(R.id.lv_inquirydet_comment)));

        click(near, R.id.tv_docotor_addr);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog button before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent navi = nextStarted(near);
        // The origin is the user's place from mylat and mylng with a fixed name, and the
        // destination is the clinic's hoslat and hoslng, both in latlng:lat,lng form.
        assertEquals("latlng:39.9,116.4|name:我的位置", navi.getData().getQueryParameter("origin"));
        assertEquals("latlng:39.9087,116.466", navi.getData().getQueryParameter("destination"));

        // A clinic without comments says so.
        SPUtils.putUserId(RuntimeEnvironment.getApplication(), "2");
        // This open passes only the clinic id and no places, and it runs as the user id just
        // stored.
        NearInqueryDeticalActivity quiet = open(NearInqueryDeticalActivity.class, new Intent().putExtra("hosId", "3"));
        waitFor(() -> text(quiet, R.id.tv_inquirydet_telnum).equals("010-62550003"));
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.tv_no_comment).getVisibility());
        // Collected, then an unreadable reply to the uncollect is a failure, not the earlier success.
        toggleCollect(quiet, "收藏成功!");
        whileAnswering("5ad5b38e7528b", "<html>error</html>", () -> toggleCollect(quiet, "取消收藏失败!"));
        assertEquals(R.drawable.user_collect, icon(quiet));
    }

    @Test
    public void aClinicReplyWithoutItsDoctorListStillShowsTheClinic() throws Exception {
        String reply = "{\"code\":\"1\",\"data\":[{\"id\":\"2\",\"hospitalname\":\"朝阳康宁门诊部\","
                + "\"mainwork\":\"骨关节病\",\"state\":\"0\",\"hos_pic\":[]}]}";
        // The same replacement reply serves both screens' detail request. It has the clinic but no
        // doctor list or comments, and both screens still load with empty doctor lists.
        whileAnswering("5a9deca9afd2d", reply, () -> {
            NearInqueryDeticalActivity near = open(NearInqueryDeticalActivity.class, new Intent().putExtra("hosId", "2"));
            waitFor(() -> near.findViewById(R.id.tv_no_comment).getVisibility() == View.VISIBLE);
            assertEquals(0, count(near.findViewById(R.id.rv_doctor_introduce)));
            InquiryDetActivity clinic = openClinic("2", "朝阳康宁门诊部");
            assertEquals(0, count(clinic.findViewById(R.id.xlv_user_doctor_listview)));
        });
    }

    /** The recycler list of the favourites page, doctors (0) or clinics (1). */
    private static RecyclerView page(MyStoreActivity store, int index) {
        // The fragments are taken in the order the manager holds them: 0 for doctors and 1 for
        // clinics, each with a list of the same id.
        List<Fragment> pages = store.getSupportFragmentManager().getFragments();
        return pages.get(index).getView().findViewById(R.id.rv_store_doctor);
    }

    @Test
    public void favouritesShowWhatTheDetailsCollectedAndOpenTheirDetail() throws Exception {
        signInAsPatient();
        SDoctorDetActivity doctor = open(SDoctorDetActivity.class, new Intent().putExtra("doctorid", "4"));
        waitFor(() -> text(doctor, R.id.tv_doctor_detname).length() > 0);
        toggleCollect(doctor, "收藏成功!");
        // The favourites pages list what these two detail screens have just collected.
        toggleCollect(openClinic("2", "朝阳康宁门诊部"), "收藏成功!");

        MyStoreActivity store = open(MyStoreActivity.class);
        RecyclerView doctors = page(store, 0);
        // The doctor collected above heads row 0 of the doctor page.
        waitFor(() -> count(doctors) > 1);
        assertEquals("赵丽", rowText(doctors, 0, R.id.tv_sdoctor_name));
        clickRow(doctors, 0);
        StoreDoctorDecActivity doctorDetail = (StoreDoctorDecActivity) follow(store);
        waitFor(() -> text(doctorDetail, R.id.tv_doctor_detname).equals("赵丽"));
        assertEquals(R.drawable.user_collect, icon(doctorDetail));

        // The second tab brings up the clinic page's fragment before its list is read.
        click(store, R.id.tv02);
        RecyclerView clinics = page(store, 1);
        waitFor(() -> count(clinics) > 1);
        assertEquals("朝阳康宁门诊部", rowText(clinics, 0, R.id.tv_inquiry_name));
        clickRow(clinics, 0);
        StoreOrgDecActivity clinicDetail = (StoreOrgDecActivity) follow(store);
        waitFor(() -> count(clinicDetail.findViewById(R.id.xlv_user_doctor_store_listview)) == 1);
        assertEquals("骨关节病、颈肩腰腿痛", text(clinicDetail, R.id.tv_inquiry_majordrug));
        ListView comments = clinicDetail.findViewById(R.id.lv_inquirydet_comment);
        assertEquals(1, count(comments));
        assertTrue("the list is as tall as its rows", comments.getLayoutParams().height > 0);
        // The doctor card opens the detail of the clinic's doctor; the banner, its own pictures.
        click(clinicDetail, R.id.rl_doctor_describe);
        // The card starts the doctor detail with the clinic's doctor id, 3, in the doctorid extra.
        assertEquals("3", nextStarted(clinicDetail).getStringExtra("doctorid"));
        tapBanner(clinicDetail);
        assertEquals(server.apiUrl().replace("api/", "Public/img/hospital2.png"),
                ((ArrayList<?>) nextStarted(clinicDetail).getSerializableExtra("image_urls")).get(0));

        // Uncollected in their details, they leave the favourites: the open list, pulled down, too.
        toggleCollect(doctorDetail, "取消收藏成功!");
        toggleCollect(clinicDetail, "取消收藏成功!");
        // The list's parent is the pull-to-refresh layout; pulling it reloads the doctor page that
        // is already open.
        pull((View) doctors.getParent());
        waitFor(() -> !names(doctors, R.id.tv_sdoctor_name).contains("赵丽"));
        // A freshly opened favourites screen confirms that both entries are gone on the server,
        // not only from the refreshed list.
        MyStoreActivity after = open(MyStoreActivity.class);
        settle();
        assertFalse(names(page(after, 0), R.id.tv_sdoctor_name).contains("赵丽"));
        assertFalse(names(page(after, 1), R.id.tv_inquiry_name).contains("朝阳康宁门诊部"));
    }

    @Test
    public void clinicNotCollectedShowsSoAndItsIconCollectsIt() throws Exception {
        signInAsPatient();
        StoreOrgDecActivity clinic = open(StoreOrgDecActivity.class, new Intent().putExtra("pid", "3"));
        waitFor(() -> text(clinic, R.id.tv_inquiry_majordrug).equals("妇女保健、儿童常见病"));
        // Starting from an uncollected clinic, the icon goes from storeup to user_collect and back
        // as the toggles succeed.
        assertEquals(R.mipmap.storeup, icon(clinic));
        toggleCollect(clinic, "收藏成功!");
        assertEquals(R.drawable.user_collect, icon(clinic));
        toggleCollect(clinic, "取消收藏成功!");
        assertEquals(R.mipmap.storeup, icon(clinic));
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Stops before the last item, the footer, so only data rows are read; a list holding only
        // the footer gives an empty result.
        for (int row = 0; row < count(list) - 1; row++) {
            names.add(rowText(list, row, id));
        }
        return names;
    }

    @Test
    public void navigatingBeforeTheClinicIsKnownOffersTheMapAppInsteadOfFailing() throws Exception {
        // The device has a fix; the server does not know the clinic, so its place never arrives.
        Context app = RuntimeEnvironment.getApplication();
        // The location permissions let the screen start location updates, and their listener is
        // checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Built with setup instead of open so that the controller can later pause, stop and
        // destroy the screen.
        ActivityController<InquiryDetActivity> screen = Robolectric.buildActivity(InquiryDetActivity.class,
                new Intent(app, InquiryDetActivity.class).putExtra("hosId", "999")).setup();
        InquiryDetActivity clinic = screen.get();
        settle();
        click(clinic, R.id.tv_docotor_addr);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the map app not installed and the clinic's place unknown, confirming navigation
        // leads to this install prompt instead of a failure.
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // Closing the screen ends its location updates.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // The full teardown must remove every location listener the screen registered.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aCommentIsSentAsTheSignedInUsersOnTheClinicAndShowsInItsDetail() throws Exception {
        // Storing user id 2 makes the comment go out as that user, whose name then shows on the
        // clinic's comment row.
        SPUtils.putUserId(RuntimeEnvironment.getApplication(), "2");
        CommentActivity comment = open(CommentActivity.class, new Intent().putExtra("hosId", "4"));
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) comment.findViewById(R.id.edit_question_suggest)).setText("医生很耐心");
        click(comment, R.id.btn_doctor_comment_info);
        waitFor(() -> "评价成功".equals(lastToast()));
        assertTrue(comment.isFinishing());
        ListView comments = openClinic("4", "海淀京北门诊部").findViewById(R.id.lv_inquirydet_comment);
        // Row 0 is built straight from the adapter, so no ListView layout is needed; the new
        // comment comes first.
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        assertEquals("医生很耐心", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void anErrorPageForTheOrdersShowsNoOrdersAndTheOrdersDetailStays() throws Exception {
        signInAsPatient();
        ActivityController<MineOrderDeticalActivity> screen = Robolectric.buildActivity(MineOrderDeticalActivity.class).setup();
        MineOrderDeticalActivity orders = screen.get();
        waitFor(() -> count(orders.findViewById(R.id.rv_indent)) > 1);
        // The screen is laid out and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back on the orders, which the server now answers with an error page.
        whileAnswering("5aa24c87255d8", "<html>error</html>", () -> withoutCrash(() -> {
            // The resume reloads the orders. On the error reply the empty notice shows and the
            // swipe layout holding the list is hidden.
            screen.pause().resume();
            waitFor(() -> orders.findViewById(R.id.tv_no_orider).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, orders.findViewById(R.id.swipe_indent_layout).getVisibility());
        }));
        whileAnswering("5aa24cca0fd6b", "<html>error</html>", () -> withoutCrash(() -> {
            IndentDetActivity detail = open(IndentDetActivity.class, new Intent().putExtra("hosId", "1"));
            settle();
            // On an unreadable detail reply the name stays empty while the detail screen is still
            // usable.
            assertEquals("", text(detail, R.id.tv_indent_name));
        }));
    }

    @Test
    public void searchWithoutANetworkSaysSoAndTakesTheDialogDown() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_title)).setText("李秀");
        whileAnswering("5aa642c34bb88", null, () -> {
            for (int mode : new int[] {R.id.ll_find_doctor, R.id.ll_find_inquery}) {
                // Resetting toasts each round means the wait sees only this mode's failure toast,
                // not the previous round's.
                ShadowToast.reset();
                click(search, mode);
                click(search, R.id.tv_search_event);
                waitFor(() -> "网络连接失败!".equals(lastToast()));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        });
    }

    @Test
    public void ordersListOpensTheOrdersDetail() throws Exception {
        signInAsPatient();
        MineOrderDeticalActivity orders = open(MineOrderDeticalActivity.class);
        assertEquals("订单详情", text(orders, R.id.tv_main_head));
        RecyclerView rows = orders.findViewById(R.id.rv_indent);
        waitFor(() -> count(rows) > 2);
        // Newest first: the seed's oldest order is the last row before the footer.
        int oldest = count(rows) - 2;
        // Newest first, so the seed's oldest order sits at count - 2, the last row before the
        // footer.
        assertEquals("东城仁和诊所", rowText(rows, oldest, R.id.tv_order_name));
        assertEquals("25.00元", rowText(rows, oldest, R.id.tv_order_money));
        clickRow(rows, oldest);
        Activity detail = follow(orders);
        assertTrue(detail instanceof IndentDetActivity);
        waitFor(() -> text(detail, R.id.tv_indent_name).equals("东城仁和诊所"));
        assertEquals("010-65120001", text(detail, R.id.tv_indent_tel));
        assertEquals("25.00元", text(detail, R.id.tv_money));
        // The detail's time is formatted by ToolsUtils.times from the stored timestamp 1528000000.
        assertEquals(ToolsUtils.times(1528000000L), text(detail, R.id.tv_money_time));
    }

    @Test
    public void topUpUnpaidKeepsTheBalanceAndPaidAddsToIt() throws Exception {
        signInAsPatient();
        // As the Mine tab opens it.
        ChargeActivity charge = open(ChargeActivity.class, new Intent().putExtra("charge", "charge"));
        GridView amounts = charge.findViewById(R.id.gv_choose_money);
        // Item 1 of the amount grid is 100, and clicking it fills the amount field.
        amounts.performItemClick(amounts.getAdapter().getView(1, null, amounts), 1, 1);
        assertEquals("100", text(charge, R.id.et_charge_amount));
        // WeChat, the default: the WeChat SDK finds no WeChat app, so nothing is paid.
        click(charge, R.id.btn_charge);
        // settle lets the attempt run out; with no payment made, the balance stays 100.00.
        settle();
        assertEquals("100.00", SPUtils.getaccount(charge));

        click(charge, R.id.rl_alipay);
        ((EditText) charge.findViewById(R.id.et_charge_amount)).setText("66");
        click(charge, R.id.btn_charge);
        waitFor(() -> "支付失败".equals(lastToast()));
        assertEquals("100.00", SPUtils.getaccount(charge));

        // answerPaidForTest makes PayTask report a paid result; the finally block restores the
        // unpaid answer so later tests see the default.
        PayTask.answerPaidForTest(true);
        try {
            click(charge, R.id.btn_charge);
            waitFor(() -> "资金166.00".equals(lastToast()));
        } finally {
            PayTask.answerPaidForTest(false);
        }
        // 100.00 + 66 = 166.00 is both the toast and the stored balance, and result code 2 is what
        // the screen sets for its caller.
        assertEquals("166.00", SPUtils.getaccount(charge));
        assertEquals(2, shadowOf(charge).getResultCode());

        // Alipay's server then tells the app's server at its notify URL; the top-up shows in the records.
        List<JsonObject> topUps = server.store.where("topups", "price", "66.00");
        // Takes the last top-up priced 66.00, the one just made, and posts a successful trade
        // status for it to the notify endpoint.
        String order = topUps.get(topUps.size() - 1).get("id").getAsString();
        new OkHttpClient().newCall(new Request.Builder().url(server.apiUrl() + "5abd9e4d92fef.html")
                .post(new FormBody.Builder().add("out_trade_no", order).add("trade_status", "TRADE_SUCCESS").build())
                .build()).execute().close();
        RecyclerView records = open(MyIntegralActivity.class).findViewById(R.id.rv_myintegral);
        waitFor(() -> count(records) > 1);
        // Newest first, so the notified top-up heads the records as +66.00 with its pay-channel
        // title.
        assertEquals("+66.00", rowText(records, 0, R.id.tv_integral_money));
        assertEquals("支付宝充值", rowText(records, 0, R.id.tv_integral_title));
    }

    @Test
    public void balanceAndRecordsShowTopUpsAndPayments() throws Exception {
        signInAsPatient();
        MyIntegralActivity integral = open(MyIntegralActivity.class);
        assertEquals("我的积分", text(integral, R.id.tv_main_head));
        assertEquals("100.00", text(integral, R.id.tv_charge_amount));
        RecyclerView records = integral.findViewById(R.id.rv_myintegral);
        waitFor(() -> count(records) > 3);
        // Newest first; the seed's oldest are a top-up and then a payment.
        int last = count(records) - 2;
        // count - 2 is the last data row before the footer, so rows last and last - 1 hold the
        // oldest top-up and the payment after it.
        assertEquals("+200.00", rowText(records, last, R.id.tv_integral_money));
        assertEquals("支付宝充值", rowText(records, last, R.id.tv_integral_title));
        assertEquals("-25.00", rowText(records, last - 1, R.id.tv_integral_money));
        assertEquals("东城仁和诊所", rowText(records, last - 1, R.id.tv_integral_title));
        click(integral, R.id.btn_right_top);
        // The top-right button starts the top-up screen.
        assertEquals(ChargeActivity.class.getName(), nextStarted(integral).getComponent().getClassName());
    }
}
