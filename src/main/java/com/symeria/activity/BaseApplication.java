/*
 * Sets up the whole process at startup. The Baidu map SDK is initialized with the application
 * context first, then Bugly crash reporting, then the app's own CrashHandler. On API 23 and above
 * the CrashHandler is installed only after the phone permission group is granted at runtime. On
 * older versions it is installed directly.
 */
package com.symeria.activity;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.symeria.util.CrashHandler;
import com.symeria.widget.DialogHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class BaseApplication extends Application {


    @Override
    public void onCreate() {

        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        super.onCreate();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppVersion("1.0.1");      //设置App版本
        strategy.setAppPackageName( this.getPackageName());  //设置App的包名
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // Runtime permissions start at API 23, so earlier versions install the handler without
        // asking.
        if (DeviceUtils.getSDKVersionCode() >= 23) {
            getPhoneStats();
        }else{
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        }
    }

    private void getPhoneStats() {
        // Asks for the PHONE permission group. When the system says an explanation is due, a
        // rationale dialog decides whether the request goes ahead. Once granted, the CrashHandler
        // is installed. If it is denied, the handler is not installed.
        PermissionUtils.permission(PermissionConstants.getPermissions(PermissionConstants.PHONE))
                .rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                DialogHelper.showRationaleDialog(shouldRequest);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(getApplicationContext());
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // If any permission was denied permanently, the system will not ask again, so the
                // only route left is the app-settings dialog. Both lists are logged in every
                // denial case.
                if (!deniedForever.isEmpty()) {
                    DialogHelper.showOpenAppSettingDialog();
                }
                LogUtils.d(deniedForever, denied);
            }
        }).request();
    }
}
