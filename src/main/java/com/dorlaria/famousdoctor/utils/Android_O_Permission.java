package com.dorlaria.famousdoctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Android 8.0 (API 26) and later install another APK only once the user has let this app install
 * unknown apps; this checks that and opens the settings page where the user allows it.
 */
public class Android_O_Permission {

    /** The request code of the settings page; its result comes back to the activity under it. */
    public static final int INSTALL_PERMISSION_REQUEST = 1005;

    private final Activity activity;

    private Android_O_Permission(Activity activity) {
        this.activity = activity;
    }

    public static Android_O_Permission getInstance(Activity activity) {
        return new Android_O_Permission(activity);
    }

    public boolean isHasInstallPermissionWithO(Activity activity) {
        return Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls();
    }

    public void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, INSTALL_PERMISSION_REQUEST);
    }
}
