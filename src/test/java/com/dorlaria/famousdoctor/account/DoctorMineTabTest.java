/*
 * Drives the doctor's mine tab in MainDoctorActivity against the stub server. Each test first uses
 * doctorMineTab to create a doctor account on the server and store its id and name locally, then
 * taps through the tab. One test checks the shown name and which screen each entry starts. One
 * changes the name and then the password through the settings screens and logs in again. One
 * uploads an avatar through MineTabTest's picker helpers, reading the picture address the server
 * wrote into the kept doctor record.
 */
package com.dorlaria.famousdoctor.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.AboutFamousActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorArticalStoreActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorMineOrderIntentActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorModifyPasswordActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorNickNameChangeActivity;
import com.dorlaria.famousdoctor.mvc.activity.DoctorSetActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.MainDoctorActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyIntegralActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyServiceActivity;
import com.dorlaria.famousdoctor.mvc.activity.UDialActivity;
import com.dorlaria.famousdoctor.mvc.fragment.DoctorMineFragment;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.view.MarqueeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The doctor's mine tab: name, entries, settings and avatar. */
public class DoctorMineTabTest extends AccountTestCase {

    /**
     * Server-side record of the doctor created by doctorMineTab. The server thread writes into it,
     * so fields it changes are read while holding server.store.
     */
    private JsonObject doctor;

    /** Signs in as a new doctor, as a login stores it, and opens the doctor's mine tab. */
    private MainDoctorActivity doctorMineTab() {
        doctor = newAccount("doctors", "何医生", "pass999");
        Context app = RuntimeEnvironment.getApplication();
        // Only the local id and name are written, with no login round trip, so the tab opens as
        // signed in with an account the server knows.
        SPUtils.putDoctorId(app, doctor.get("id").getAsString());
        SPUtils.putDoctorName(app, "何医生");
        MainDoctorActivity home = open(MainDoctorActivity.class);
        // Switches the home screen to the mine tab before tab(...) looks up the fragment's view.
        click(home, R.id.ll_doctor_mine);
        return home;
    }

    @Test
    public void showsTheNameAndOpensEachEntry() throws Exception {
        MainDoctorActivity home = doctorMineTab();
        View mine = tab(home, DoctorMineFragment.class);
        assertEquals("何医生", text(mine, R.id.tv_name));
        MarqueeView marquee = mine.findViewById(R.id.marqueeView_doctor_mine);
        // Waits until the marquee holds at least one child before the entries are tapped.
        waitFor(() -> marquee.getChildCount() > 0);
        // ids and screens are parallel arrays, so both need the same length and order: entry i
        // must start screens[i]. The ask entry and the service entry both start MyServiceActivity,
        // and the exchange entry starts the login entry screen.
        int[] ids = {R.id.ll_doctorstore, R.id.ll_doctorindent, R.id.ll_doctormyintegral, R.id.ll_doctorask,
                R.id.ll_doctorme_service, R.id.ll_doctor_me_set, R.id.ll_doctor_me_aboutus, R.id.ll_doctor_me_udial,
                R.id.ll_doctor_me_exchange};
        Class<?>[] screens = {DoctorArticalStoreActivity.class, DoctorMineOrderIntentActivity.class,
                MyIntegralActivity.class, MyServiceActivity.class, MyServiceActivity.class, DoctorSetActivity.class,
                AboutFamousActivity.class, UDialActivity.class, LoginTelNumActivity.class};
        for (int i = 0; i < ids.length; i++) {
            MineTabTest.assertOpens(home, mine, ids[i], screens[i]);
        }
    }

    @Test
    public void settingsChangeTheNameAndThePassword() throws Exception {
        MainDoctorActivity home = doctorMineTab();
        View mine = tab(home, DoctorMineFragment.class);
        tap(mine, R.id.ll_doctor_me_set);
        // The settings screen is started for a result. Keeping that request lets the result be fed
        // back to home once settings closes.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        DoctorSetActivity settings = open(DoctorSetActivity.class, started.intent);
        click(settings, R.id.ll_doctor_set_nickname);
        DoctorNickNameChangeActivity nick = next(settings, DoctorNickNameChangeActivity.class);
        assertEquals("何医生", text(nick.getWindow().getDecorView(), R.id.et_nick_name));
        // The typed name holds a space, but the tab later shows it without one, so the space is
        // dropped along the way.
        type(nick, R.id.et_nick_name, "何 大夫");
        click(nick, R.id.bt_finish_logout);
        waitForToast("修改成功");
        click(settings, R.id.iv_back);
        // Hands the settings screen's result code back to home as if it had returned, with no data
        // intent. The name on the tab is checked only after this.
        shadowOf(home).receiveResult(started.intent, shadowOf(settings).getResultCode(), null);
        assertEquals("何大夫", text(mine, R.id.tv_name));

        click(settings, R.id.ll_doctor_set_pass);
        DoctorModifyPasswordActivity password = next(settings, DoctorModifyPasswordActivity.class);
        type(password, R.id.et_old_pass, "pass999");
        type(password, R.id.et_new_pass, "new999");
        type(password, R.id.et_confirm_pass, "new999");
        click(password, R.id.bt_finish_logout);
        waitForToast("修改成功!");
        String tel = doctor.get("tel").getAsString();
        // Logging in with the new password shows that the change reached the server. The name
        // still shown afterwards shows that the rename was saved there too.
        MainDoctorActivity again = (MainDoctorActivity) logIn(next(password, LoginTelNumActivity.class), true, tel, "new999");
        assertEquals("何大夫", text(tab(again, DoctorMineFragment.class), R.id.tv_name));
    }

    @Test
    public void avatarUploadShowsTheNewPicture() throws Exception {
        MainDoctorActivity home = doctorMineTab();
        View mine = tab(home, DoctorMineFragment.class);
        MineTabTest.pickAvatar(home, mine, "doctor-me.png");
        String url;
        // The upload writes the new picture address into the doctor record on the server thread,
        // so it is read under the store's lock.
        synchronized (server.store) {
            url = doctor.get("pic").getAsString();
        }
        MineTabTest.assertShowsAndServes(mine, url);
    }
}
