package com.symeria.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 手机验证码服务: a bound service whose binder sends the phone a check code through the same
 * backend call registration uses (ImplUserManager.getPhoneNum, /doSendSmsCode.action). The
 * backend keeps the code and checks it itself (/doCheckSmsCode.action).
 */
public class CheckTelService extends Service {

    private final MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class MyBinder extends Binder {

        /**
         * Blocks until the reply is in (getPhoneNum waits for its request and calls back before it
         * returns). 1 means the code was sent, 0 that sending failed.
         */
        public int sendTelCheckCode(String tel) {
            final int[] code = {0};
            try {
                new ImplUserManager().getPhoneNum(tel, new IUserManager.SendSmsState() {
                    @Override
                    public void callBack(BYinfo bean) {
                        if (bean != null && "true".equals(bean.getSuccess())) {
                            code[0] = 1;
                        }
                    }
                });
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return code[0];
        }
    }
}
