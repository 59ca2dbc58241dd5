package android.arch.persistence.room;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for Room's RoomDatabase (not served on Maven Central): the generated subclass gives the
 * framework SQLite helper that its DAOs use.
 */
public abstract class RoomDatabase {

    protected SQLiteOpenHelper mOpenHelper;

    /**
     * Room passes a DatabaseConfiguration instead.
     */
    protected abstract SQLiteOpenHelper createOpenHelper(Context context, String name);
}
