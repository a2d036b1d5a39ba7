/*
 * Shows the two dialogs of the phone-state permission flow on the current screen: one that asks
 * whether to request the permission again and passes the answer back through ShouldRequest, and
 * one that leads to the app's system settings page.
 */
package com.symeria.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest;
import com.symeria.activity.BaseActivity;

/**
 * Permission dialogs of the app. The callers (BaseApplication) pass no Context, so the dialogs
 * are shown on the screen that is open (BaseActivity.context, the latest one created).
 */
public final class DialogHelper {

    /**
     * Only static methods; no instances.
     */
    private DialogHelper() {
    }

    /**
     * Explains why the phone permission is asked for; "确定" asks again, "取消" gives up.
     */
    public static void showRationaleDialog(final ShouldRequest shouldRequest) {
        // Needs BaseActivity.context to be an activity that is still showing, since a dialog
        // cannot appear without a live window. setCancelable(false) means it can only be closed
        // through a button, so again(...) always gets an answer.
        new AlertDialog.Builder(BaseActivity.context)
                .setTitle("提示")
                .setMessage("应用需要获取手机状态权限（设备信息），用于账号安全和问题排查，请允许。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // true makes PermissionUtils request the permission again; false ends the
                        // request with the permission still denied.
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .show();
    }

    /**
     * Tells that a permission was denied for good and offers to open the app's system settings.
     */
    public static void showOpenAppSettingDialog() {
        new AlertDialog.Builder(BaseActivity.context)
                .setTitle("提示")
                .setMessage("手机状态权限已被拒绝，部分功能将无法使用。请在应用设置中开启该权限。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen for a single app is chosen by a "package:" URI
                        // naming this app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + BaseActivity.context.getPackageName()));
                        // NEW_TASK lets the settings screen start even when the context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivity.context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
