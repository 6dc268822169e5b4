/*
 * Handles the two buttons of an update confirmation dialog: confirming installs the given APK
 * file, and cancelling closes the dialog unless the update is forced, in which case a tip is shown
 * instead.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import com.belvazo.msdk.views.SQConfirmDialog;

import java.io.File;

final class UpdateConfirmListener implements SQConfirmDialog.ConfirmListener {
    final Context context;
    final SQConfirmDialog dialog;
    final boolean forced;
    final File apkFile;
    UpdateConfirmListener(Context context, File apkFile, boolean forced, SQConfirmDialog dialog) {
        this.context = context;
        this.apkFile = apkFile;
        this.forced = forced;
        this.dialog = dialog;
    }
    @Override
    public void onCancel() {
        // A forced update leaves the dialog open and shows a tip saying the game can be entered
        // only after updating, so cancelling never skips it.
        if (forced) {
            String msg = "此次更新为强制更新。\n为了给您更好的游戏体验，更新后才能进入游戏。";
            UpdateHelper.showUpdateTip(context, msg);
        }
        else dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        UpdateHelper.installApk(context, apkFile);
    }
}
