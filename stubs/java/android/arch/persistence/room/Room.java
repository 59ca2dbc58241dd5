package android.arch.persistence.room;

import android.content.Context;

/**
 * Stand-in for Room's entry point (not served on Maven Central): as in Room, build() creates the
 * class named after the database class with "_Impl" added, which Room's generator would write.
 */
public class Room {

    public static <T extends RoomDatabase> Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new Builder<>(context, klass, name);
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mClass;
        private final String mName;

        Builder(Context context, Class<T> klass, String name) {
            mContext = context.getApplicationContext();
            mClass = klass;
            mName = name;
        }

        public T build() {
            try {
                // A nested class gives a $ in this name; Room uses underscores.
                T database = mClass.cast(Class.forName(mClass.getName() + "_Impl").newInstance());
                database.mOpenHelper = database.createOpenHelper(mContext, mName);
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("No implementation for " + mClass.getName(), e);
            }
        }
    }
}
