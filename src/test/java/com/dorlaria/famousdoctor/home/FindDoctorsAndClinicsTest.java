/*
 * Drives the patient home through Robolectric into the doctor and clinic finder, and checks what
 * each step hands on. The place set by locate picks a district, and that district's area code and
 * name travel as extras to SearchInquiryActivity. The test then reads the finder's doctor and
 * clinic lists with texts and taps rows with clickRow. A first row tap is turned away until
 * signInAsPatient, after which the same tap starts the detail screen with that row's ids. The city
 * picker is driven directly, and also answered by hand through receiveResult, which is how the
 * home and the finder learn a new district.
 */
package com.dorlaria.famousdoctor.home;

import static com.dorlaria.famousdoctor.home.HomeTabTest.home;
import static com.dorlaria.famousdoctor.home.HomeTabTest.locate;
import static com.dorlaria.famousdoctor.home.HomeTabTest.started;
import static com.dorlaria.famousdoctor.home.HomeTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.MainActivity;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.InquiryDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.SDoctorDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.SearchInquiryActivity;
import com.dorlaria.famousdoctor.mvc.activity.SelectCityActivity;
import com.dorlaria.famousdoctor.mvc.fragment.InquiryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** Finding doctors and clinics from the Home tab: by department or in the district, sorted, a clinic's doctor, and the city picker. */
public class FindDoctorsAndClinicsTest extends AppTestCase {

    /**
     * Reads the text of the view with this id. An id that is not in the activity's layout makes
     * the lookup return null, so the call ends in a NullPointerException rather than a failed
     * assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps "找诊所" at 海淀 and opens the finder it starts. */
    private static SearchInquiryActivity findInHaidian(MainActivity main) throws Exception {
        // Unlike a department row, the clinic entry sends no section extra. The test must first
        // have placed the device in the district with area code 110108 for these extra checks to
        // hold.
        click(main, R.id.ll_home_inquiry);
        Intent search = started(main);
        assertEquals("ffff", search.getStringExtra("fromcity"));
        assertFalse(search.hasExtra("section"));
        assertEquals("110108", search.getStringExtra("areaId"));
        assertEquals("海淀区", search.getStringExtra("distrist"));
        // Opens the finder with the very intent the home started, so it sees the same extras.
        return open(SearchInquiryActivity.class, search);
    }

    @Test
    public void departmentFindsItsDoctorsInTheDistrictAndARowOpensTheDoctorOnceSignedIn() throws Exception {
        // These coordinates fall in 朝阳区, so the district extras asserted below are 110105 and 朝阳区.
        locate(39.9087, 116.4660);
        MainActivity main = home();
        // Row 6 of the department list carries section 5, and in a later test row 0 carries
        // section 7. The row index is not the section id, so both assertions depend on the order
        // in which the departments arrive.
        clickRow(main.findViewById(R.id.rv_room), 6);
        Intent search = started(main);
        assertEquals("5", search.getStringExtra("section"));
        assertEquals("110105", search.getStringExtra("areaId"));
        assertEquals("朝阳区", search.getStringExtra("distrist"));
        SearchInquiryActivity finder = open(SearchInquiryActivity.class, search);
        RecyclerView doctors = finder.findViewById(R.id.rv_search_doctor);
        // The doctor list fills asynchronously, so the test polls until exactly one name is shown
        // instead of asserting at once.
        waitFor(() -> texts(doctors, R.id.tv_sdoctor_name).equals(Arrays.asList("张强")));
        assertEquals("骨科", text(finder, R.id.tv_sdoctor_room));
        assertEquals("朝阳区", text(finder, R.id.sdoctor_area));

        // With no one signed in, the tap shows the login toast and starts LoginTelNumActivity
        // instead of the doctor. nextStarted consumes that intent, so the next one read is the
        // doctor screen.
        clickRow(doctors, 0);
        assertEquals("请登陆账号!", lastToast());
        assertEquals(LoginTelNumActivity.class.getName(), nextStarted(finder).getComponent().getClassName());
        signInAsPatient();
        clickRow(doctors, 0);
        Intent doctor = nextStarted(finder);
        assertEquals(SDoctorDetActivity.class.getName(), doctor.getComponent().getClassName());
        // The doctor screen gets the row's doctor id and name as extras.
        assertEquals("3", doctor.getStringExtra("doctorid"));
        assertEquals("张强", doctor.getStringExtra("doctorName"));

        // Back on the home, the title shows the district searched in.
        click(finder, R.id.ll_seainquiry_back);
        // Robolectric does not pass a finishing activity's result back on its own. The finder's
        // result code and intent are therefore handed to the home by hand, paired with the request
        // intent, and the home then shows the searched district in its title.
        shadowOf(main).receiveResult(search, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
        assertEquals("朝阳区", text(main, R.id.tv_title_location));
    }

    @Test
    public void findAClinicListsTheDistrictsClinicsAndARowOpensTheClinicOnceSignedIn() throws Exception {
        // Places the device in 海淀区 so that the extra checks in findInHaidian hold.
        locate(39.9834, 116.3160);
        SearchInquiryActivity finder = findInHaidian(home());
        // tv02 switches the pager to its second page, index 1, which holds the clinic list.
        click(finder, R.id.tv02);
        assertEquals(1, ((ViewPager) finder.findViewById(R.id.vPager)).getCurrentItem());
        RecyclerView clinics = finder.findViewById(R.id.rv_inquiry);
        waitFor(() -> texts(clinics, R.id.tv_inquiry_name).equals(Arrays.asList("海淀惠民妇儿诊所", "海淀京北门诊部")));
        assertEquals("海淀区", text(finder, R.id.tv_imquire_city));

        // Row 1 is the second clinic. As with doctors, the first tap is turned away until sign-in.
        clickRow(clinics, 1);
        assertEquals("请登陆账号!", lastToast());
        assertEquals(LoginTelNumActivity.class.getName(), nextStarted(finder).getComponent().getClassName());
        signInAsPatient();
        clickRow(clinics, 1);
        Intent clinic = nextStarted(finder);
        assertEquals(InquiryDetActivity.class.getName(), clinic.getComponent().getClassName());
        // The clinic screen receives the id, name, phone and address of row 1 as extras.
        assertEquals("4", clinic.getStringExtra("hosId"));
        assertEquals("海淀京北门诊部", clinic.getStringExtra("hospicalname"));
        assertEquals("010-62550004", clinic.getStringExtra("hospicalPhone"));
        assertEquals("北京市海淀区学院路15号", clinic.getStringExtra("hospicalPlace"));

        // The clinic's 医生介绍 card opens its doctor.
        Activity detail = open(InquiryDetActivity.class, clinic);
        // Waits until the clinic's doctor list has at least one entry before the doctor card is
        // tapped.
        waitFor(() -> ((ListView) detail.findViewById(R.id.xlv_user_doctor_listview)).getAdapter().getCount() > 0);
        click(detail, R.id.rl_doctor_describe);
        // follow gives the activity the detail screen started. It is opened with doctorid 5, and
        // its name field fills once that doctor's details load.
        Activity doctor = follow(detail);
        assertEquals("5", doctor.getIntent().getStringExtra("doctorid"));
        waitFor(() -> text(doctor, R.id.tv_doctor_detname).equals("陈明"));
    }

    @Test
    public void starAndPriceTapsReorderTheLists() throws Exception {
        locate(39.9834, 116.3160);
        SearchInquiryActivity finder = findInHaidian(home());
        RecyclerView doctors = finder.findViewById(R.id.rv_search_doctor);
        waitFor(() -> texts(doctors, R.id.tv_sdoctor_name).equals(Arrays.asList("李秀梅", "陈明")));
        // Price: low to high, then high to low.
        click(finder, R.id.ll_sdoctor_price);
        // The first price tap sorts low to high, which leaves this data in its loaded order.
        // Nothing visibly changes, so settle lets pending work finish before a direct assertion
        // instead of waiting for a change.
        settle();
        assertEquals(Arrays.asList("李秀梅", "陈明"), texts(doctors, R.id.tv_sdoctor_name));
        click(finder, R.id.ll_sdoctor_price);
        // The second tap sorts high to low, so the two names swap.
        waitFor(() -> texts(doctors, R.id.tv_sdoctor_name).equals(Arrays.asList("陈明", "李秀梅")));

        // Stars: few to many, then many to few.
        click(finder, R.id.tv02);
        RecyclerView clinics = finder.findViewById(R.id.rv_inquiry);
        // Waits only for both clinics to be present, because their initial order is not what this
        // part checks.
        waitFor(() -> texts(clinics, R.id.tv_inquiry_name).size() == 2);
        click(finder, R.id.ll_section_star);
        // The first star tap sorts few stars to many and puts 海淀京北门诊部 first. The second tap
        // reverses that order.
        waitFor(() -> texts(clinics, R.id.tv_inquiry_name).equals(Arrays.asList("海淀京北门诊部", "海淀惠民妇儿诊所")));
        click(finder, R.id.ll_section_star);
        waitFor(() -> texts(clinics, R.id.tv_inquiry_name).equals(Arrays.asList("海淀惠民妇儿诊所", "海淀京北门诊部")));
    }

    private static String group(ExpandableListView list, int position) {
        // Reads the "province" key of a group's map. The picker keeps each level's name under that
        // key, so after drilling down this returns city names too.
        return ((Map<?, ?>) list.getExpandableListAdapter().getGroup(position)).get("province").toString();
    }

    @Test
    public void locationTitlePicksProvinceCityAndCountyAndTheCountyBecomesTheTitle() throws Exception {
        // Opens the home without locate, so the picker is reached with no fixed place set.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_title_location);
        Intent pick = nextStarted(main);
        SelectCityActivity city = open(SelectCityActivity.class, pick);
        ExpandableListView list = city.findViewById(R.id.expandableList);
        // The province list loads asynchronously. Two groups means both provinces, 北京市 and 河北省,
        // have arrived.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("北京市", group(list, 0));
        assertEquals("河北省", group(list, 1));
        // Clicking group 0 replaces the provinces with that province's cities, here only 市辖区.
        list.performItemClick(null, 0, 0);
        waitFor(() -> group(list, 0).equals("市辖区"));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Clicking the lone city loads its counties as one child row, which holds a GridView of
        // three entries.
        list.performItemClick(null, 0, 0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        waitFor(() -> adapter.getChildrenCount(0) == 1);
        GridView counties = (GridView) adapter.getChildView(0, 0, true, null, list);
        assertEquals(3, counties.getCount());
        // Grid position 1 is 朝阳区, code 110105. Picking it finishes the picker with county and
        // cityName extras.
        counties.performItemClick(counties.getAdapter().getView(1, null, counties), 1, 1);
        assertTrue(city.isFinishing());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("110105", result.getStringExtra("county"));
        assertEquals("市辖区", result.getStringExtra("cityName"));
        // The result is delivered by hand, as before; the home then shows the picked county's name
        // in its title.
        shadowOf(main).receiveResult(pick, shadowOf(city).getResultCode(), result);
        assertEquals("朝阳区", text(main, R.id.tv_title_location));

        // A province's third city, with one county, shows that county.
        ExpandableListView cities = open(SelectCityActivity.class, pick).findViewById(R.id.expandableList);
        waitFor(() -> cities.getExpandableListAdapter() != null && cities.getExpandableListAdapter().getGroupCount() == 2);
        // Group 1 is 河北省, whose first city is 石家庄市. Clicking the third city, group 2, gives one
        // child grid whose first county is 竞秀区.
        cities.performItemClick(null, 1, 1);
        waitFor(() -> group(cities, 0).equals("石家庄市"));
        cities.performItemClick(null, 2, 2);
        waitFor(() -> cities.getExpandableListAdapter().getChildrenCount(2) == 1);
        GridView baoding = (GridView) cities.getExpandableListAdapter().getChildView(2, 0, true, null, cities);
        assertEquals("竞秀区", baoding.getAdapter().getItem(0));
    }

    @Test
    public void departmentBeforeAnyFixShowsNoDoctorsUntilADistrictWithSomeIsPicked() throws Exception {
        // No location permission: the home asks for it, and the place stays 0.0,0.0.
        MainActivity main = home();
        // Without granted location permission, the home first starts a permission screen. It is
        // consumed here, so the next started intent is the finder.
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith("PermissionActivity"));
        // Row 0 carries section 7, and with no fix the area id sent is "0".
        clickRow(main.findViewById(R.id.rv_room), 0);
        Intent search = started(main);
        assertEquals("7", search.getStringExtra("section"));
        assertEquals("0", search.getStringExtra("areaId"));
        SearchInquiryActivity finder = open(SearchInquiryActivity.class, search);
        // The finder shows its empty view for area 0. The activity-wide lookup finds the doctor
        // page's tv_no_data; the clinic page's copy is reached through inquiryPage.
        waitFor(() -> finder.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("皮肤科", text(finder, R.id.tv_sdoctor_room));
        RecyclerView doctors = finder.findViewById(R.id.rv_search_doctor);
        assertEquals(0, texts(doctors, R.id.tv_sdoctor_name).size());

        // A district with doctors, then with clinics, hides the empty image again.
        View clinicsPage = inquiryPage(finder);
        waitFor(() -> clinicsPage.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // Each city button opens the picker, and pickDongcheng answers it with 东城区, which has one
        // doctor and one clinic. Finding them hides the empty view on each page.
        click(finder, R.id.ll_sdoctor_city);
        pickDongcheng(finder);
        waitFor(() -> texts(doctors, R.id.tv_sdoctor_name).equals(Arrays.asList("赵丽")));
        assertEquals(View.GONE, finder.findViewById(R.id.tv_no_data).getVisibility());
        click(finder, R.id.ll_inquiry_city);
        pickDongcheng(finder);
        waitFor(() -> texts(finder.findViewById(R.id.rv_inquiry), R.id.tv_inquiry_name).equals(Arrays.asList("东城仁和诊所")));
        assertEquals(View.GONE, clinicsPage.findViewById(R.id.tv_no_data).getVisibility());
    }

    private static View inquiryPage(SearchInquiryActivity finder) {
        // Finds the clinic page among the finder's fragments. Both pages have a view with id
        // tv_no_data, so the lookup must be scoped to this page's view. The test fails with an
        // AssertionError if no InquiryFragment is attached.
        for (Fragment page : finder.getSupportFragmentManager().getFragments()) {
            if (page instanceof InquiryFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no clinic page");
    }

    /** Answers the city picker the finder opened last with 东城区, as the picker does. */
    private static void pickDongcheng(SearchInquiryActivity finder) {
        // Consumes the intent the finder started and checks that it targets SelectCityActivity
        // before answering it.
        Intent pick = nextStarted(finder);
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers result code 0 with county 110101 and the city and county names, and the finder
        // then reloads its list for that county.
        shadowOf(finder).receiveResult(pick, 0, new Intent().putExtra("county", "110101")
                .putExtra("cityName", "市辖区").putExtra("countyName", "东城区"));
    }

    @Test
    public void aLostConnectionShowsTheListsAgainAndSaysSo() throws Exception {
        // The nesting keeps both named answers replaced by null while the finder opens and loads.
        // The toast is read only after both blocks end.
        whileAnswering("5a991148bbd5d", null, () -> whileAnswering("5a99110b19b51", null, () -> {
            SearchInquiryActivity finder = open(SearchInquiryActivity.class, new Intent().putExtra("fromcity", "ffff")
                    .putExtra("areaId", "110108").putExtra("distrist", "海淀区"));
            // Passes once both swipe layouts are visible and no shown dialog is still showing,
            // meaning the loading dialogs were closed even though loading failed.
            waitFor(() -> finder.findViewById(R.id.swipe_refresh_layout).getVisibility() == View.VISIBLE
                    && finder.findViewById(R.id.swipe_inquiry_layout).getVisibility() == View.VISIBLE
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }));
        assertEquals("网络连接失败!", lastToast());
    }

    @Test
    public void leavingTheFinderBeforeTheDepartmentsArriveCrashesNothing() throws Exception {
        // Takes the finder from setup through destroy at once while holding the named answer, so
        // any reply can only come after destroy. withoutCrash then checks that this breaks
        // nothing.
        withoutCrash(() -> holding(() -> Robolectric.buildActivity(SearchInquiryActivity.class,
                new Intent().putExtra("fromcity", "ffff").putExtra("areaId", "110108").putExtra("distrist", "海淀区"))
                .setup().pause().stop().destroy(), "5a8fb5025ac63"));
    }
}
