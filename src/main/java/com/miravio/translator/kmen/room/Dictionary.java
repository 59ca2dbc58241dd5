package com.miravio.translator.kmen.room;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row of the dictionary table; several rows may share a key, so the id is the primary key.
 */
@Entity(tableName = "dictionary")
public class Dictionary {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String key;
    private String value;

    /**
     * The id stays 0, so Room assigns one on insert.
     */
    public Dictionary(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
