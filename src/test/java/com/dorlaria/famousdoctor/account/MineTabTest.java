/*
 * Checks the patient's mine tab in MainActivity against the stub server and supplies helpers that
 * DoctorMineTabTest reuses. signIn creates a patient on the server and stores its id, name and a
 * local balance of 12.50, so the tab opens as signed in. assertOpens taps an entry and checks the
 * class of the next started screen. The tests cover the logged-out prompts, the shown name,
 * balance and clinic marquee, a balance reply that is not JSON, and the about and agreement
 * screens. They also cover password and name changes, the avatar upload through the Matisse
 * picker, and two requests sent straight through OkHttpRequest.
 */
package com.dorlaria.famousdoctor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorlaria.famousdoctor.MainActivity;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.AboutFamousActivity;
import com.dorlaria.famousdoctor.mvc.activity.ChargeActivity;
import com.dorlaria.famousdoctor.mvc.activity.LoginTelNumActivity;
import com.dorlaria.famousdoctor.mvc.activity.MineOrderDeticalActivity;
import com.dorlaria.famousdoctor.mvc.activity.ModifyPasswordActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyIntegralActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyStoreActivity;
import com.dorlaria.famousdoctor.mvc.activity.NickNameModifyActivity;
import com.dorlaria.famousdoctor.mvc.activity.SetActivity;
import com.dorlaria.famousdoctor.mvc.activity.UDialActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.mvc.fragment.MineFragment;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.view.MarqueeView;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** The patient's mine tab: name, balance, entries, settings and avatar. */
public class MineTabTest extends AccountTestCase {

    /** Signs in as a new patient, as a login stores it. */
    static JsonObject signIn() {
        // The server record comes first; its id, the name and a balance of 12.50 are then written
        // locally. 12.50 is what the tab shows until the server's balance replaces it.
        JsonObject user = newAccount("users", "刘七", "pass888");
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.putUserId(app, user.get("id").getAsString());
        SPUtils.putUserName(app, "刘七");
        SPUtils.putAccount(app, "12.50");
        return user;
    }

    /**
     * Compares only the target class of the next intent that host started, not its extras.
     */
    static void assertOpens(Activity host, View tab, int id, Class<?> screen) {
        tap(tab, id);
        assertEquals(screen.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void entriesAskForLoginFirst() {
        // No signIn here, so every entry, including the name and the balance icon, starts the
        // login entry, and the avatar only shows a toast.
        MainActivity main = mineTab();
        View mine = tab(main, MineFragment.class);
        for (int id : new int[]{R.id.tv_name, R.id.imageView3, R.id.ll_ask, R.id.ll_store, R.id.ll_indent}) {
            assertOpens(main, mine, id, LoginTelNumActivity.class);
        }
        tap(mine, R.id.head);
        assertEquals("请登录!", lastToast());
    }

    @Test
    public void showsNameBalanceAndClinicsAndOpensEachEntry() throws Exception {
        JsonObject user = signIn();
        // The server's balance becomes 30.00 while the local one is 12.50, so waiting for 30.00
        // shows that the tab fetches the balance. The store is locked because the server thread
        // reads it.
        synchronized (server.store) {
            user.addProperty("account", "30.00");
        }
        MainActivity main = mineTab();
        View mine = tab(main, MineFragment.class);
        assertEquals("刘七", text(mine, R.id.tv_name));
        waitFor(() -> text(mine, R.id.textView3).endsWith("30.00"));
        MarqueeView marquee = mine.findViewById(R.id.marqueeView_sicker_mine);
        waitFor(() -> marquee.getChildCount() > 0);
        // The first marquee child must hold the first clinic name from the server's data.
        assertEquals("东城仁和诊所", ((TextView) marquee.getChildAt(0)).getText().toString());

        tap(mine, R.id.imageView3);
        // The charge screen is started for a result, and its intent carries a "charge" extra whose
        // value is also "charge".
        ShadowActivity.IntentForResult charge = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChargeActivity.class.getName(), charge.intent.getComponent().getClassName());
        assertEquals("charge", charge.intent.getStringExtra("charge"));
        // Parallel to screens: ask, store, indent, integral, settings and exchange, in that order.
        // Exchange starts the login entry even when signed in.
        int[] ids = {R.id.ll_ask, R.id.ll_store, R.id.ll_indent, R.id.ll_myintegral, R.id.ll_me_set, R.id.ll_me_exchange};
        List<Class<?>> screens = Arrays.asList(MyAskActivity.class, MyStoreActivity.class, MineOrderDeticalActivity.class,
                MyIntegralActivity.class, SetActivity.class, LoginTelNumActivity.class);
        for (int i = 0; i < ids.length; i++) {
            assertOpens(main, mine, ids[i], screens.get(i));
        }
    }

    @Test
    public void aBalanceReplyThatIsNotJsonKeepsTheStoredBalance() throws Exception {
        signIn();
        // The balance endpoint answers with an HTML page while the tab loads. The whole run is
        // wrapped in withoutCrash, and the label must keep exactly the stored 12.50.
        withoutCrash(() -> whileAnswering("5bbb3a43dcc72", "<html>error</html>", () -> {
            MainActivity main = mineTab();
            // Lets the request and its reply finish before the label is read.
            settle();
            assertEquals("12.50", text(tab(main, MineFragment.class), R.id.textView3));
        }));
    }

    @Test
    public void aboutShowsTheAppAndAgreementItsText() throws Exception {
        MainActivity main = mineTab();
        tap(tab(main, MineFragment.class), R.id.ll_me_aboutus);
        View about = next(main, AboutFamousActivity.class).getWindow().getDecorView();
        assertEquals("名医", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));
        tap(tab(main, MineFragment.class), R.id.ll_me_udial);
        View agreement = next(main, UDialActivity.class).getWindow().getDecorView();
        assertEquals("用户协议", text(agreement, R.id.tv_main_head));
        assertTrue(text(agreement, R.id.tv_claim).startsWith("欢迎使用名医"));
    }

    @Test
    public void settingsChangeThePasswordAndTheNameChangesTheTab() throws Exception {
        String tel = signIn().get("tel").getAsString();
        MainActivity main = mineTab();
        View mine = tab(main, MineFragment.class);
        tap(mine, R.id.ll_me_set);
        SetActivity settings = next(main, SetActivity.class);
        click(settings, R.id.ll_set_modify_pass);
        ModifyPasswordActivity password = next(settings, ModifyPasswordActivity.class);
        // A wrong old password is refused first. The new and confirm fields keep new888, so only
        // the old one is retyped.
        type(password, R.id.et_old_pass, "wrong8");
        type(password, R.id.et_new_pass, "new888");
        type(password, R.id.et_confirm_pass, "new888");
        click(password, R.id.bt_finish_logout);
        waitForToast("原密码输入错误!");
        type(password, R.id.et_old_pass, "pass888");
        click(password, R.id.bt_finish_logout);
        waitForToast("修改成功!");
        // A patient login with new888 must land on MainActivity, which shows the change reached
        // the server.
        assertEquals(MainActivity.class, logIn(next(password, LoginTelNumActivity.class), false, tel, "new888").getClass());

        // When signed in, tapping the name starts the nickname screen for a result. That screen is
        // opened from the kept intent, and its result and data go back to the tab.
        tap(mine, R.id.tv_name);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        NickNameModifyActivity nick = open(NickNameModifyActivity.class, started.intent);
        // The space in the typed name is gone from the tab's label after the result is delivered.
        type(nick, R.id.et_nick_name, "刘 小七");
        click(nick, R.id.bt_finish_logout);
        waitForToast("修改成功");
        shadowOf(main).receiveResult(started.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("刘小七", text(mine, R.id.tv_name));
    }

    /**
     * Taps the avatar, picks the picture on the device and hands the pick back to the tab; a video
     * beside the pictures is not offered.
     */
    static void pickAvatar(FragmentActivity host, View tab, String name) throws Exception {
        // Storage and camera permissions are granted before the flow reads and lists the pictures
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Copies the test picture from the classpath into the shared pictures folder under the
        // given name, so the picker can list it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (InputStream in = MineTabTest.class.getResourceAsStream("/stubserver/img/hospital1.png");
             FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            out.write(in.readAllBytes());
        }
        // A 16-byte file with a video name sits beside the picture, and the loop below asserts the
        // picker does not list it.
        Files.write(new File(pictures, "clip.mp4").toPath(), new byte[16]);
        tap(tab, R.id.head);
        // The tap opens another window. The last view the window manager holds is taken as that
        // newest window, and its select button is tapped.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews();
        tap(windows.get(windows.size() - 1), R.id.btn_select);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The picker is opened from the intent the host started for a result, so its result can be
        // returned by hand.
        MatisseActivity picker = open(MatisseActivity.class, started.intent);
        // The picker's layout is reached by position. Under the content's first child, child 1 is
        // the grid and child 0 holds, at position 1, the view clicked after the selection.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Every item is a File. None may end in .mp4, and the one with the given name is clicked
        // to select it.
        for (int i = 0; i < grid.getCount(); i++) {
            assertFalse(((File) grid.getItemAtPosition(i)).getName().endsWith(".mp4"));
            if (((File) grid.getItemAtPosition(i)).getName().equals(name)) {
                grid.performItemClick(null, i, i);
            }
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Old toasts are cleared so the wait below can only end on a toast that follows the
        // returned pick.
        ShadowToast.reset();
        // Returns RESULT_OK with the picker's result intent to the host, which is where the upload
        // starts.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitForToast("修改成功");
    }

    /** The tab shows the picked picture, scaled down, and the stand-in serves it at the address. */
    static void assertShowsAndServes(View tab, String url) throws Exception {
        // The head view's bitmap must be exactly 160 pixels wide after the upload.
        assertEquals(160, ((BitmapDrawable) ((ImageView) tab.findViewById(R.id.head)).getDrawable()).getBitmap().getWidth());
        try (InputStream picked = MineTabTest.class.getResourceAsStream("/stubserver/img/hospital1.png");
             InputStream served = new URL(url).openStream()) {
            assertTrue(Arrays.equals(picked.readAllBytes(), served.readAllBytes()));
        }
    }

    @Test
    public void avatarUploadShowsTheNewPicture() throws Exception {
        JsonObject user = signIn();
        MainActivity main = mineTab();
        View mine = tab(main, MineFragment.class);
        pickAvatar(main, mine, "me.png");
        // The locally stored photo address must equal the one the server saved on the user record.
        // It is read under the store lock because the server thread wrote it.
        synchronized (server.store) {
            assertEquals(SPUtils.getUserPhoto(main), user.get("headphoto").getAsString());
        }
        assertShowsAndServes(mine, SPUtils.getUserPhoto(main));
    }

    /** The collect and nickname requests that no screen sends yet reach their endpoints, with the fields read there. */
    @Test
    public void collectAndNicknameRequestsAreHandled() throws Exception {
        JsonObject user = signIn();
        String id = user.get("id").getAsString();
        List<String> replies = new ArrayList<>();
        // Adds each reply's body, or "failed" on an error, to replies. Requests go one at a time,
        // so the list size tells how many have answered.
        Callback keep = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                replies.add("failed");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    replies.add(response.body().string());
                } catch (IOException e) {
                    replies.add("failed");
                }
            }
        };
        OkHttpRequest.getInstance().userCollectInfo(id, "2", "1", "", keep);
        // Waiting on the size orders the requests: the rename is sent only after the collect
        // request has answered.
        waitFor(() -> replies.size() == 1);
        OkHttpRequest.getInstance().userModifyName(id, "刘八", "", keep);
        waitFor(() -> replies.size() == 2);
        // Both requests must have changed the server's store: one collect row for this user, and
        // the new username on the record.
        synchronized (server.store) {
            assertEquals(1, server.store.where("collects", "userid", id).size());
            assertEquals("刘八", user.get("username").getAsString());
        }
    }
}
