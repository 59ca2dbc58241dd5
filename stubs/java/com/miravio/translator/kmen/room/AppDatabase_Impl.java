package com.miravio.translator.kmen.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the code that Room's generator (not served on Maven Central) writes for
 * AppDatabase: the dictionary table through the framework's SQLite.
 */
public final class AppDatabase_Impl extends AppDatabase {

    private DictionatyDao mDictionatyDao;

    @Override
    protected SQLiteOpenHelper createOpenHelper(Context context, String name) {
        return new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `dictionary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `value` TEXT)");
            }

            // Empty here; by default Room throws when no migration covers the change.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized DictionatyDao dictionatyDao() {
        if (mDictionatyDao == null) {
            mDictionatyDao = new DictionatyDao_Impl(mOpenHelper);
        }
        return mDictionatyDao;
    }
}
