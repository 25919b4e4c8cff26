package com.zenvitra.im;

import android.text.TextUtils;

import com.zenvitra.entity.LoginInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import utils.LogUtils;

/**
 * 环信登录
 */
public class EaseLoginHelper {

    public static final String TAG = "hx";


    public void loginToEase(final LoginInfo loginInfo, final EaseLoginCallback callback) {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getHxPassword()) || TextUtils.isEmpty(loginInfo.getHxUserName())) {
            return;
        }
        EMClient.getInstance().login(loginInfo.getHxUserName(), loginInfo.getHxPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "login: onSuccess");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        loginInfo.getName());
                if (!updatenick) {
                    LogUtils.e("TAG", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo(
                        loginInfo.getName(),
                        loginInfo.getHeadImage());

                DemoHelper.getInstance().setCurrentUserName(loginInfo.getHxUserName());

                if (callback != null) {
                    callback.onEaseLoginSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtils.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                LogUtils.d(TAG, "login: onError: " + code);

                if (callback != null) {
                    callback.onEaseLoginFailed(code, message);
                }
            }
        });
    }


    public interface EaseLoginCallback {
        void onEaseLoginSuccess();

        void onEaseLoginFailed(int code, String message);
    }


}
