package com.dorlaria.famousdoctor.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.MainActivity;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.NextLoginActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Helpers of the login and mine-tab tests. */
abstract class AccountTestCase extends AppTestCase {

    private static final Random RANDOM = new Random();

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the host's tab fragment of that class. */
    static View tab(FragmentActivity host, Class<? extends Fragment> kind) {
        // The first fragment of that class wins. Its view is null before the view is created.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Follows to the next screen, which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Activity next = follow(from);
        // The exact class; a subclass fails.
        assertEquals(screen, next.getClass());
        return screen.cast(next);
    }

    static void waitForToast(String toast) throws Exception {
        // Only the latest toast is compared.
        waitFor(() -> toast.equals(lastToast()));
    }

    /** A phone number no one has yet. */
    static String newPhone() {
        // "137" and eight zero-padded digits, so 42 gives 13700000042.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** A new patient or doctor (kind "users" or "doctors") in the stand-in's records. */
    static JsonObject newAccount(String kind, String name, String password) {
        JsonObject who = new JsonObject();
        who.addProperty("tel", newPhone());
        who.addProperty("pswd", password);
        // Patients and doctors keep their name and picture under different field names.
        who.addProperty("users".equals(kind) ? "username" : "doctorname", name);
        who.addProperty("users".equals(kind) ? "headphoto" : "pic", server.store.base() + "/Public/img/user1.png");
        who.addProperty("account", "12.50");
        // Takes the same lock on the store as codeOf.
        synchronized (server.store) {
            return server.store.add(kind, who);
        }
    }

    /** The code the stand-in sent to the phone, as its SMS would show it. */
    static String smsCode(String tel) throws Exception {
        // A code exists only once the app's request has reached the server, so this waits for it.
        waitFor(() -> codeOf(tel) != null);
        return codeOf(tel);
    }

    private static String codeOf(String tel) {
        synchronized (server.store) {
            // Both lookups run under one lock, and the first code stored for the number is
            // returned.
            return server.store.where("smscodes", "tel", tel).isEmpty() ? null
                    : server.store.where("smscodes", "tel", tel).get(0).get("code").getAsString();
        }
    }

    /** On the login entry: picks the role, types the phone and goes on to the password step. */
    static NextLoginActivity toPassword(LoginTelNumActivity login, boolean doctor, String tel) throws Exception {
        click(login, doctor ? R.id.tv_login_doctor : R.id.tv_login_sicker);
        type(login, R.id.et_login_telnum, tel);
        click(login, R.id.btn_login_next);
        return next(login, NextLoginActivity.class);
    }

    /** Logs in with the password from the login entry and answers the screen the login opened. */
    static Activity logIn(LoginTelNumActivity login, boolean doctor, String tel, String password) throws Exception {
        NextLoginActivity step = toPassword(login, doctor, tel);
        type(step, R.id.et_login_telnumn, password);
        // Cleared so that an earlier 登录成功！ toast cannot satisfy the wait.
        ShadowToast.reset();
        click(step, R.id.btn_login_login);
        waitForToast("登录成功！");
        return follow(step);
    }

    /** Opens the patient home on its mine tab. */
    static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class);
        // click idles the looper, so the tab has switched by the time this returns.
        click(main, R.id.ll_mine);
        return main;
    }
}
