/*
 * Exercises the login screens of both roles against the stub server: sign-up, password and
 * SMS-code login, the forgotten-password reset, and the input checks. Each flow starts at
 * LoginTelNumActivity, either reached from the patient mine tab or opened directly. The password
 * step is reached through toPassword, and a flow ends on MainActivity for a patient or
 * MainDoctorActivity for a doctor. codesSent wraps a server route for the length of some steps to
 * capture the codes field the app posts, and every caller expects that field to be empty.
 */
package com.dorlaria.famousdoctor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.dorlaria.famousdoctor.MainActivity;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.CityList;
import com.dorlaria.famousdoctor.mvc.activity.CorrectPwdActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.MainDoctorActivity;
import com.dorlaria.famousdoctor.mvc.activity.NextLoginActivity;
import com.dorlaria.famousdoctor.mvc.activity.RegisterActivity;
import com.dorlaria.famousdoctor.mvc.activity.SecurityLoginActivity;
import com.dorlaria.famousdoctor.mvc.fragment.DoctorMineFragment;
import com.dorlaria.famousdoctor.mvc.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging in (password or SMS code, patient or doctor), signing up and a forgotten password. */
public class LoginTest extends AccountTestCase {

    /** The login entry, as the mine tab's login check opens it. */
    private static LoginTelNumActivity loginFromMineTab() throws Exception {
        // With no user signed in, tapping the name on the mine tab starts the login entry.
        MainActivity main = mineTab();
        tap(tab(main, MineFragment.class), R.id.tv_name);
        return next(main, LoginTelNumActivity.class);
    }

    /** Takes the steps and answers the "codes" field the app sent the endpoint: the code is the user's to type. */
    private static String codesSent(String endpoint, Steps steps) throws Exception {
        // One-element arrays let the lambda below store the captured field and reach the original
        // handler. Plain locals would have to be effectively final.
        String[] codes = {null};
        StubServer.Handler[] real = {null};
        // route hands back the handler it replaces, and it lands in real[0] before any request can
        // reach the wrapper. The wrapper records the codes field, then delegates to that handler.
        real[0] = server.route(endpoint, req -> {
            codes[0] = req.get("codes");
            return real[0].handle(req);
        });
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failing step cannot leave the wrapper installed for later
            // tests.
            server.route(endpoint, real[0]);
        }
        // Stays null if no request reached the endpoint during the steps, and then the callers'
        // comparison with an empty string fails.
        return codes[0];
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginTelNumActivity login = loginFromMineTab();
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        String tel = newPhone();
        type(register, R.id.app_edit_regis_phone, tel);
        click(register, R.id.tv_register_location);
        type(register, R.id.et_register_security, smsCode(tel));
        type(register, R.id.et_register_pwd, "abc123");
        // The toast is awaited inside the steps, so the registration request has been handled
        // before the route is restored.
        assertEquals("", codesSent("5a9deada788da", () -> {
            click(register, R.id.app_btn_login_regis);
            waitForToast("注册成功!");
        }));

        MainActivity main = (MainActivity) logIn(next(register, LoginTelNumActivity.class), false, tel, "abc123");
        click(main, R.id.ll_mine);
        assertEquals(tel, text(tab(main, MineFragment.class), R.id.tv_name));
        // A new account starts with a zero balance, shown at the end of the label.
        assertTrue(text(tab(main, MineFragment.class), R.id.textView3).endsWith("0.00"));
    }

    @Test
    public void passwordLoginOpensEachRolesHome() throws Exception {
        LoginTelNumActivity login = loginFromMineTab();
        click(login, R.id.ll_login_tellocation);
        CityList regions = next(login, CityList.class);
        ListView list = regions.findViewById(R.id.lv_city_list);
        // Clicks row 1 of the region list, passing a freshly built row view with position and id
        // both 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The region screen's result is handed back to the login screen by hand. With it, the
        // login screen shows that region's name and dialing code, here +852.
        shadowOf(login).receiveResult(regions.getIntent(), shadowOf(regions).getResultCode(),
                shadowOf(regions).getResultIntent());
        assertEquals("中国香港", text(login.getWindow().getDecorView(), R.id.tv_login_location));
        assertEquals("+852", text(login.getWindow().getDecorView(), R.id.tv_login_telcode));

        JsonObject patient = newAccount("users", "周一", "pass111");
        MainActivity main = (MainActivity) logIn(login, false, patient.get("tel").getAsString(), "pass111");
        assertEquals("周一", text(tab(main, MineFragment.class), R.id.tv_name));

        JsonObject doctor = newAccount("doctors", "吴医生", "pass222");
        // A freshly opened entry screen is used for the doctor, and true selects the doctor role.
        MainDoctorActivity home = (MainDoctorActivity) logIn(open(LoginTelNumActivity.class), true,
                doctor.get("tel").getAsString(), "pass222");
        assertEquals("吴医生", text(tab(home, DoctorMineFragment.class), R.id.tv_name));
    }

    /** Asks for a code on the SMS login of the role and types it in. */
    private static Activity codeLogin(boolean doctor, String tel) throws Exception {
        // toPassword takes the entry screen to the password step for the role, and the SMS login
        // is reached from there.
        NextLoginActivity step = toPassword(open(LoginTelNumActivity.class), doctor, tel);
        click(step, R.id.tv_login_security);
        SecurityLoginActivity sms = next(step, SecurityLoginActivity.class);
        assertEquals(tel, text(sms.getWindow().getDecorView(), R.id.tv_login_next_phone));
        click(sms, R.id.tv_gainsecurity);
        type(sms, R.id.et_login_telnum, smsCode(tel));
        // Clears earlier toasts so that the wait below ends only on the toast answering this
        // login.
        ShadowToast.reset();
        // The SMS login posts to a different endpoint per role, chosen by the doctor flag. Both
        // must receive an empty codes field.
        assertEquals("", codesSent(doctor ? "5ab5af231d4e7" : "5a9e0d8592bc7", () -> {
            click(sms, R.id.btn_login_security);
            waitFor(() -> lastToast() != null);
        }));
        return sms;
    }

    @Test
    public void smsCodeLogsInBothRoles() throws Exception {
        JsonObject patient = newAccount("users", "郑二", "pass333");
        Activity sms = codeLogin(false, patient.get("tel").getAsString());
        assertEquals("登录成功！", lastToast());
        MainActivity main = next(sms, MainActivity.class);
        assertEquals("郑二", text(tab(main, MineFragment.class), R.id.tv_name));

        JsonObject doctor = newAccount("doctors", "钱医生", "pass444");
        sms = codeLogin(true, doctor.get("tel").getAsString());
        assertEquals("登录成功！", lastToast());
        MainDoctorActivity home = next(sms, MainDoctorActivity.class);
        assertEquals("钱医生", text(tab(home, DoctorMineFragment.class), R.id.tv_name));
    }

    /** Resets the password of the role on the forgotten-password screen. */
    private static CorrectPwdActivity resetPassword(boolean doctor, String tel, String password)
            throws Exception {
        NextLoginActivity step = toPassword(open(LoginTelNumActivity.class), doctor, tel);
        click(step, R.id.tv_login_fogot);
        CorrectPwdActivity reset = next(step, CorrectPwdActivity.class);
        type(reset, R.id.et_phone_login, tel);
        click(reset, R.id.tv_correct_gainsecurity);
        type(reset, R.id.et_correct_security, smsCode(tel));
        type(reset, R.id.et_correct_newpwd, password);
        type(reset, R.id.et_correct_confirm, password);
        click(reset, R.id.btn_correct_confirm);
        return reset;
    }

    @Test
    public void forgottenPasswordIsResetForEitherRole() throws Exception {
        // The same steps run once per account kind. The kind also sets the role flag, so only
        // "doctors" gives a doctor login.
        for (String kind : new String[]{"users", "doctors"}) {
            boolean doctor = kind.equals("doctors");
            String tel = newAccount(kind, "孙五", "old555").get("tel").getAsString();
            CorrectPwdActivity reset = resetPassword(doctor, tel, "new555");
            waitForToast("修改成功!");
            Activity home = logIn(next(reset, LoginTelNumActivity.class), doctor, tel, "new555");
            // The class of the screen that login lands on tells the role apart.
            assertEquals(doctor ? MainDoctorActivity.class : MainActivity.class, home.getClass());
        }
    }

    @Test
    public void loginRefusesEmptyOrWrongInput() throws Exception {
        LoginTelNumActivity login = open(LoginTelNumActivity.class);
        // A phone number made only of spaces counts as empty. It is refused with a toast and
        // starts no screen.
        type(login, R.id.et_login_telnum, "   ");
        click(login, R.id.btn_login_next);
        assertEquals("手机号不可为空!", lastToast());
        assertNull(nextStarted(login));

        NextLoginActivity step = toPassword(login, false, "13800000002");
        click(step, R.id.btn_login_login);
        assertEquals("密码不可为空!", lastToast());
        // A wrong password for the fixed number gets the wrong account-or-password toast. The
        // fresh number below gets the unregistered toast instead.
        type(step, R.id.et_login_telnumn, "wrong-password");
        click(step, R.id.btn_login_login);
        waitForToast("账号或密码错误！");
        // newPhone gives a number with no account, so this doctor login is refused and no screen
        // starts.
        step = toPassword(login, true, newPhone());
        type(step, R.id.et_login_telnumn, "doctor123");
        click(step, R.id.btn_login_login);
        waitForToast("账号未注册！");
        assertNull(nextStarted(step));
    }
}
