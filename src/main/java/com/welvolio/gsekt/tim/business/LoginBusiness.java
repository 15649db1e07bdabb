/*
 * Static helpers for the IM session. loginIm fetches a userSig over HTTP for
 * MyApplication.weixinhao, then logs in to Tencent IM with that same id and the signature. A
 * failed fetch is reported to the callback as code -1. logout hands straight over to TIMManager.
 */
package com.welvolio.gsekt.tim.business;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.util.HttpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录的业务类：
 * 先从服务器获取 userSig，再用微信号和 userSig 登录 IM 系统。
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class LoginBusiness {

    private static final String TAG = LoginBusiness.class.getSimpleName();

    // No instances; use the static methods.
    private LoginBusiness() {
    }

    public static void loginIm(final TIMCallBack callBack) {
        //获取userSig
        String url = "https://sig.example/getsig.php?uid=" + MyApplication.weixinhao;
        HttpUtil.getRequestCall(new OnRequestListen() {
            @Override
            public void onSucceed(String result) {
                String userSig = result;
                // With a null result neither a login nor any callback happens.
                if (userSig != null) {
                    TIMManager.getInstance().login(MyApplication.weixinhao, userSig, callBack);
                }
            }

            @Override
            public void onError(String msg) {
                // HTTP failures reach the caller as IM-style errors with code -1.
                callBack.onError(-1, msg);
            }
        }, url);
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }

}
