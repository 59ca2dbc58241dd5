package com.miravio.translator.kmen.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored translation: the text in the first resource language and in the second.
 */
@DatabaseTable(tableName = "rs_language")
public class RSLanguage {

    /**
     * Left at 0 on new rows; the database assigns it on create.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Holds the first resource language's text whichever side is the input, so one row answers
     * both directions.
     */
    @DatabaseField
    private String firstLan;
    @DatabaseField
    private String secondLan;

    public String getFirstLan() {
        return firstLan;
    }

    public void setFirstLan(String firstLan) {
        this.firstLan = firstLan;
    }

    public String getSecondLan() {
        return secondLan;
    }

    public void setSecondLan(String secondLan) {
        this.secondLan = secondLan;
    }
}
