package android.arch.persistence.room;

/**
 * Stand-in for Room's @Query (not served on Maven Central); the SQL it holds is run by the
 * hand-written DAO code in stubs/.
 */
public @interface Query {
    String value();
}
