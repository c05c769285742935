/*
 * Drives the update offer the home shows at start, and checks that the download is installed
 * through a content URI. download opens the home, drops the permission request, accepts the offer,
 * and waits for the progress dialog to reach 100 and close. assertInstalls then compares the
 * cached famousdoctor.apk with the served file. The tests vary whether the package manager lets
 * the app request installs and how the request coded 291 is answered. One test swaps in an update
 * answer with a missing file to reach the retry dialog.
 */
package com.dorlaria.famousdoctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.dorlaria.famousdoctor.AppTestCase;
import com.dorlaria.famousdoctor.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/** The update check of the patient home: it offers the server's newer version, downloads and installs it. */
public class UpdateTest extends AppTestCase {

    @Before
    public void forgetTheFoldersOfEarlierTests() {
        // FileProvider keeps the folders it shares for the life of the process; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens the home, waits for the offer and presses 下载. */
    private static MainActivity download() throws Exception {
        MainActivity main = open(MainActivity.class);
        nextStarted(main); // the location permission request
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(offer).getTitle().toString());
        assertEquals("发现新版本，请点击[下载]按钮安装最新版本", shadowOf(offer).getMessage().toString());
        // Pressing 下载 starts the download. Idling the main looper lets the progress dialog appear
        // before it is read as the latest dialog.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress runs to a maximum of 100, and the dialog must close with progress at 100.
        assertEquals(100, progress.getMax());
        waitFor(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        return main;
    }

    private static void assertInstalls(Intent install) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is compared by length only: the cached file must be as long as the served
        // resource's stream reports as available.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "famousdoctor.apk");
        try (InputStream served = AppTestCase.class.getResourceAsStream("/stubserver/app/famousdoctor-1.1.apk")) {
            assertEquals(served.available(), apk.length());
        }
        // A content scheme means the file is passed to the installer through a content provider,
        // not as a file URI.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void newVersionDownloadsAndInstallsWhereTheAppMayInstall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // With installs allowed by the package manager, the install intent follows the download
        // directly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = download();
        assertInstalls(nextStarted(main));
    }

    @Test
    public void withoutTheInstallPermissionTheSettingsOpenAndTheInstallFollowsOnReturn() throws Exception {
        // When installs are not allowed, the app requests the permission coded 291. A denial then
        // leads to the unknown-sources settings page for this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity main = download();
        // The app asks for the install permission (291) and is refused...
        assertEquals(291, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(291, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        // ...so the page where the user lets it install opens; back from it, the install starts.
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.dorlaria.famousdoctor", settings.getDataString());
        // Even RESULT_CANCELED coming back from the settings page leads to the install.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertInstalls(nextStarted(main));
    }

    @Test
    public void grantedInstallPermissionInstalls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = download();
        // Installs are allowed here, yet the request still goes out; granting it starts the
        // install.
        assertEquals(291, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(291, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertInstalls(nextStarted(main));
    }

    @Test
    public void failedDownloadOffersARetryAndLaterOnlyCloses() throws Exception {
        // The update answer points at a file the store does not serve, so the download fails. The
        // answer is swapped only while the home opens and shows the offer.
        String missing = "{\"code\":\"1\",\"data\":{\"version\":\"2\",\"url\":\"" + server.store.base() + "/Public/app/none.apk\"}}";
        whileAnswering("5abaf48c5db05", missing, () -> {
            open(MainActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A failed download replaces the progress with an 错误 dialog offering 重试 and 以后再说.
        waitFor(() -> "错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重试", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("以后再说", failed.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing 以后再说 only closes the dialog. After settling, no newer dialog has appeared and
        // the failure dialog is no longer showing.
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(failed, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(failed.isShowing());
    }
}
