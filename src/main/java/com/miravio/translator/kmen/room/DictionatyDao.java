/*
 * Room DAO over the dictionary table: insert adds a row, and get returns the value stored under a
 * key, reading at most one row.
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

@Dao
public interface DictionatyDao {

    @Insert
    public void insert(Dictionary word);

    @Query("SELECT value FROM dictionary WHERE `key` = :key LIMIT 1")
    String get(String key);
}
