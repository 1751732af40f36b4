/*
 * Holds one process-wide Room database in the file ble.db, whose only entity is the bound-sock
 * list, and hands out its DAO.
 */
package com.ixlevex.sinks.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixlevex.sinks.entity.BleListItem;

/**
 * Room数据库，保存绑定的设备
 */
@Database(entities = {BleListItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract BleDao bleDao();

    // Synchronized so two first callers cannot build two instances; the application context keeps
    // the instance from holding an activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // 界面直接在主线程查询
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "ble.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
