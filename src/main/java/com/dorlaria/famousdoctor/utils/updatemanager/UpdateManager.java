package com.dorlaria.famousdoctor.utils.updatemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks the server for the newest version of the app, downloads its package and installs it. Every
 * callback runs on the UI thread.
 */
public class UpdateManager {

    /** The platform the server keeps the releases of: this Android app. */
    private static final String TYPE_ANDROID = "1";

    private final Activity context;
    private final UpdateCallback callback;
    private String downloadUrl;
    private File apkFile;

    public UpdateManager(Activity context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
        apkFile = new File(context.getCacheDir(), "famousdoctor.apk");
    }

    private int curVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Reports whether the server has a newer version than this app's, and what it brings. */
    public void checkUpdate() {
        OkHttpRequest.getInstance().appUpdate(String.valueOf(curVersionCode()), TYPE_ANDROID,
                SPUtils.getAssecToken(context), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        checked(false, null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("1".equals(jsonObject.getString("code"))) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                downloadUrl = data.getString("url");
                                checked(Integer.parseInt(data.getString("version")) > curVersionCode(), data.optString("content"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checked(false, null);
                    }
                });
    }

    private void checked(final boolean hasUpdate, final CharSequence info) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.checkUpdateCompleted(hasUpdate, info);
            }
        });
    }

    /** Downloads the new version's package, reporting the progress in percent. */
    public void downloadPackage() {
        OkHttpRequest.getInstance().getPictureresources(downloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloaded(false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    downloaded(false, response.message());
                    return;
                }
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[4096];
                    long done = 0;
                    int shown = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != shown) {
                            shown = progress;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.downloadProgressChanged(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    downloaded(false, e.getMessage());
                    return;
                }
                downloaded(true, null);
            }
        });
    }

    private void downloaded(final boolean success, final CharSequence errorMsg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.downloadCompleted(success, errorMsg);
            }
        });
    }

    /** Hands the downloaded package to the system's installer. */
    public void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public interface UpdateCallback {
        void downloadProgressChanged(int progress);

        void downloadCompleted(Boolean sucess, CharSequence errorMsg);

        void downloadCanceled();

        void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo);
    }
}
