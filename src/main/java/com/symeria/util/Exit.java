/*
 * exit closes the screens it can reach, then kills the app's own process.
 */
package com.symeria.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.symeria.activity.BaseActivity;

/**
 * Description:退出程序
 * Called on the second back press. No screen registers with it, so it finishes the task of the
 * screen that is open (BaseActivity.context, the latest one created) and then ends the process.
 */
public class Exit {

    private static final Exit INSTANCE = new Exit();

    private Exit() {
    }

    public static Exit getInstance() {
        return INSTANCE;
    }

    public void exit() {
        Context context = BaseActivity.context;
        // If the context is null or not an Activity, nothing is finished and the process is killed
        // straight away.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // finishAffinity exists from API 16; below that only the one screen is finished before
            // the kill.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.finishAffinity();
            } else {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }
}
