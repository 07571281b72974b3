/*
 * Stores and reads one boolean flag under the key "APP_KEY" in the private preferences file named
 * "default". The public methods pass a fixed key to private helpers, and each call looks up the
 * preferences file again through the given Context.
 */
package com.belvelor.phonedetectlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String SharedPreferencesName = "default";
    private static final String KEY_ENABLE = "APP_KEY";


    /**
     * 获取KEY_ENABLE
     *
     * @param context 上下文
     * @return 标识
     */
    public static boolean getAppKeyEnable(Context context) {
        // Returns false when the flag has never been saved.
        return getBoolean(context, KEY_ENABLE, false);

    }

    /**
     * 保存KEY_ENABLE
     *
     * @param context 上下文
     * @param flag    标识
     */
    public static void saveAppKeyEnable(Context context, boolean flag) {
        saveBoolean(context, KEY_ENABLE, flag);
    }

    /**
     * 保存键值对
     *
     * @param key   键
     * @param value 值
     */
    private static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes to disk synchronously before returning, so a following getAppKeyEnable
        // sees the new value; it blocks the calling thread while writing.
        editor.commit();
    }


    /**
     * 根据key获取对应的值
     *
     * @param key key
     * @return 值
     */
    private static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
        return mySharedPreferences.getBoolean(key, defValue);
    }

}
