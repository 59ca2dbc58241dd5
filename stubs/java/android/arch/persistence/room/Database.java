package android.arch.persistence.room;

/**
 * Stand-in for Room's @Database (not served on Maven Central); it only marks.
 */
public @interface Database {
    Class<?>[] entities();

    int version();

    /**
     * Room defaults exportSchema to true; here it must be given.
     */
    boolean exportSchema();
}
