/*
 * Saves and reads integer battery levels under caller-chosen keys in the private "Electric"
 * preferences file. Both methods name the same file, so a key written by setElectric is read back
 * by getElectric.
 */
package com.ixlevex.sinks.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    /**
     * 存储电池电量
     *
     * @param context
     * @param key
     * @param ele
     */
    public static void setElectric(Context context, String key, int ele) {
        SharedPreferences preferences = context.getSharedPreferences("Electric", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, ele);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    /**
     * 取电池电量
     *
     * @param context
     * @param key
     * @return
     */
    public static int getElectric(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("Electric", Context.MODE_PRIVATE);
        // A key never written reads as 0.
        return sp.getInt(key, 0);
    }
}
