package com.miravio.translator.kmen.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the code that Room's generator (not served on Maven Central) writes for
 * DictionatyDao: the @Query's SQL, with its value bound as a parameter.
 */
public final class DictionatyDao_Impl implements DictionatyDao {

    private final SQLiteOpenHelper mOpenHelper;

    DictionatyDao_Impl(SQLiteOpenHelper openHelper) {
        mOpenHelper = openHelper;
    }

    /**
     * No main-thread check here; Room's DAOs throw there unless allowed.
     */
    @Override
    public void insert(Dictionary word) {
        ContentValues values = new ContentValues();
        values.put("`key`", word.getKey());
        values.put("`value`", word.getValue());
        mOpenHelper.getWritableDatabase().insertOrThrow("dictionary", null, values);
    }

    @Override
    public String get(String key) {
        Cursor cursor = mOpenHelper.getReadableDatabase().rawQuery("SELECT value FROM dictionary WHERE `key` = ? LIMIT 1", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
