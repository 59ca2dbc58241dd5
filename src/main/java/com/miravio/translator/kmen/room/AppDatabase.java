/*
 * Holds one process-wide Room database named "DB" whose only table comes from Dictionary, and
 * hands out its DAO; getInstant builds it lazily on the first call.
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {Dictionary.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase db;

    public abstract DictionatyDao dictionatyDao();

    // Later calls return the first-built instance, whatever context is passed.
    public static AppDatabase getInstant(Context context) {
        if (db == null) {
            db = Room
                    .databaseBuilder(context, AppDatabase.class, "DB")
                    .build();
        }
        return db;
    }

}
