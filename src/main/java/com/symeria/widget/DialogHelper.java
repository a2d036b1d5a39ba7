package com.symeria.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Permission dialogs of the app. The callers (BaseApplication) pass no Context, so the dialogs
 * are shown on the activity in front: the one that is resumed now, or, when none is (the
 * request starts in Application.onCreate), the next one that resumes.
 */
public final class DialogHelper {

    /** Builds and shows one dialog on the given activity. */
    private interface DialogShower {
        void show(Activity activity);
    }

    private static WeakReference<Activity> resumedActivity;
    private static DialogShower pending;
    private static boolean tracking;

    private DialogHelper() {
    }

    /**
     * Explains why the phone permission is asked for; "确定" asks again, "取消" gives up.
     */
    public static void showRationaleDialog(final ShouldRequest shouldRequest) {
        showOnTop(new DialogShower() {
            @Override
            public void show(Activity activity) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("应用需要获取手机状态权限（设备信息），用于账号安全和问题排查，请允许。")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
        });
    }

    /**
     * Tells that a permission was denied for good and offers to open the app's system settings.
     */
    public static void showOpenAppSettingDialog() {
        showOnTop(new DialogShower() {
            @Override
            public void show(final Activity activity) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("手机状态权限已被拒绝，部分功能将无法使用。请在应用设置中开启该权限。")
                        .setCancelable(false)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + activity.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    private static void showOnTop(DialogShower shower) {
        startTracking();
        Activity top = resumedActivity == null ? null : resumedActivity.get();
        if (top == null) {
            top = findResumedActivity();
        }
        if (top != null && !top.isFinishing()) {
            shower.show(top);
        } else {
            pending = shower;
        }
    }

    /** Registers the lifecycle callbacks that follow the resumed activity (once). */
    private static void startTracking() {
        if (tracking) {
            return;
        }
        Application app = currentApplication();
        if (app == null) {
            return;
        }
        tracking = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<Activity>(activity);
                if (pending != null) {
                    DialogShower shower = pending;
                    pending = null;
                    shower.show(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity != null && resumedActivity.get() == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The activity that was resumed before tracking began, read from the ActivityThread's records;
     * null when there is none or the records cannot be read.
     */
    private static Activity findResumedActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            // Records not readable here: the dialog waits for the next resumed activity.
        }
        return null;
    }
}
