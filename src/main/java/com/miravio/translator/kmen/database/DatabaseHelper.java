/*
 * Opens the SQLite file translation.db at schema version 1 through OrmLite, creates the
 * rs_language table for RSLanguage when the file is first created, and hands out one cached DAO
 * for that table. clearDatabase empties the same table without dropping it.
 */
package com.miravio.translator.kmen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.miravio.translator.kmen.model.RSLanguage;

import java.sql.SQLException;

/**
 * The local store of translations.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "translation.db";
    private static final int DATABASE_VERSION = 1;
    private RuntimeExceptionDao<RSLanguage, Integer> mRSLanguageDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, RSLanguage.class);
        } catch (SQLException e) {
            // onCreate cannot throw a checked SQLException, so a failed table creation is rethrown
            // unchecked and aborts opening the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public RuntimeExceptionDao<RSLanguage, Integer> getRSLanguageDao() {
        // Built on the first request and reused for the life of this helper; RuntimeExceptionDao
        // reports SQL errors as unchecked exceptions.
        if (mRSLanguageDao == null) {
            mRSLanguageDao = getRuntimeExceptionDao(RSLanguage.class);
        }
        return mRSLanguageDao;
    }

    /**
     * Empties the translation table.
     */
    public void clearDatabase() {
        try {
            TableUtils.clearTable(getConnectionSource(), RSLanguage.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
