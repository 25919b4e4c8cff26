package com.zenvitra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitra.data.Constants;
import com.zenvitra.tchengitem.AppApplication;

/**
 * SharedPreferences 工具类。无参构造使用默认文件 "config"(Constants.SP_FILENAME_CONFIG),
 * 与 new SharedPreferencesHelper("config") 读写同一个文件。
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper() {
        this(Constants.SP_FILENAME_CONFIG);
    }

    public SharedPreferencesHelper(String fileName) {
        sharedPreferences = AppApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存: String, Integer, Boolean, Float, Long, 其他类型存 toString()
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取, 默认值为 null 时按 String 读取
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            return sharedPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }

    public boolean getSPBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getSPInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }
}
