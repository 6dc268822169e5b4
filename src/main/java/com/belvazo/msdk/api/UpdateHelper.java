/*
 * Compares the init reply's version code with the installed one and, when the reply's is newer,
 * downloads the APK on a worker thread. After the download it shows SQConfirmDialog on the main
 * thread with an UpdateConfirmListener attached. installApk hands a downloaded file to the system
 * installer.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvazo.msdk.BaseBelvaZoCore;
import com.belvazo.msdk.views.SQConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Offers the version that the init reply names when it is newer than the app's: the APK is
 * downloaded to a file first, then the confirm dialog offers to install it.
 */
public class UpdateHelper {
    public static void checkUpdate(final Context context, final InitBean initBean) {
        int current;
        try {
            // If the app's own package can't be found, no update is offered.
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // For example, a reply versionCode of 5 against an installed 4 goes on; a reply of 4 or
        // less returns here.
        if (initBean.getVersionCode() <= current) {
            return;
        }
        // Every run writes to the same update.apk in the external files directory, replacing any
        // earlier download.
        final File apkFile = new File(context.getExternalFilesDir(null), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(apkFile)) {
                    // The whole APK is read into memory before it is written to the file.
                    out.write(MRequestManager.readAll(new URL(initBean.getApkUrl()).openStream()));
                } catch (Exception e) {
                    BaseBelvaZoCore.sendLog("update download failed: " + e);
                    return;
                }
                // The dialog is built on the main thread because views must be created there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SQConfirmDialog dialog = new SQConfirmDialog(context, initBean.getUpdateMsg());
                        dialog.setConfirmListener(new UpdateConfirmListener(context, apkFile,
                                initBean.isForceUpdate(), dialog));
                        dialog.show();
                    }
                });
            }
        }).start();
    }

    public static void showUpdateTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void installApk(Context context, File apkFile) {
        // When the file is missing, nothing is launched; the NEW_TASK flag lets a non-Activity
        // context start the installer.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
