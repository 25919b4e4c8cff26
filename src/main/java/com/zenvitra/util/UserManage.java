package com.zenvitra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvitra.data.Constants;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.tchengitem.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户管理: 用户信息(Gson)及 token 保存在 SharedPreferences "config" 中, 重启后仍在;
 * 内存中保留同一个实例, 调用者修改后再 saveLoginUser 保存。
 */
public class UserManage {

    private static final String SP_KEY_USERINFO = "userInfo";

    private static UserManage instance;

    private final Gson gson = new Gson();
    private LoginInfo mLoginInfo;
    private List<WorkerCallLog> mCallLogList = new ArrayList<>();

    private UserManage() {
    }

    public static synchronized UserManage getInstance() {
        if (instance == null) {
            instance = new UserManage();
        }
        return instance;
    }

    private SharedPreferences getSp() {
        Context context = AppApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(Constants.SP_FILENAME_CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * 当前登录用户, 未登录时为 null
     */
    public synchronized LoginInfo getLoginUserInfo() {
        if (mLoginInfo == null) {
            SharedPreferences sp = getSp();
            String json = sp == null ? null : sp.getString(SP_KEY_USERINFO, null);
            if (!TextUtils.isEmpty(json)) {
                mLoginInfo = gson.fromJson(json, LoginInfo.class);
                if (mLoginInfo != null && TextUtils.isEmpty(mLoginInfo.getToken())) {
                    mLoginInfo.setToken(sp.getString(Constants.SP_KEY_AUTHTOKEN, null));
                }
            }
        }
        return mLoginInfo;
    }

    /**
     * 保存登录用户(内存立即生效, 同时写入 SharedPreferences)
     */
    public synchronized void saveLoginUser(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        if (loginInfo == null) {
            sp.edit().remove(SP_KEY_USERINFO).remove(Constants.SP_KEY_AUTHTOKEN).commit();
        } else {
            sp.edit().putString(SP_KEY_USERINFO, gson.toJson(loginInfo))
                    .putString(Constants.SP_KEY_AUTHTOKEN, loginInfo.getToken())
                    .commit();
        }
    }

    /**
     * 退出登录: 清除用户信息及 token
     */
    public synchronized void clearLoginInfo() {
        saveLoginUser(null);
    }

    public synchronized List<WorkerCallLog> getCallLogList() {
        return mCallLogList;
    }

    public synchronized void setCallLogList(List<WorkerCallLog> callLogList) {
        mCallLogList = callLogList == null ? new ArrayList<WorkerCallLog>() : callLogList;
    }
}
