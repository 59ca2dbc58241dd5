package android.arch.persistence.room;

/**
 * Stand-in for Room's @Dao (not served on Maven Central); it only marks, as the code that Room's
 * generator would write stands by hand in stubs/.
 */
public @interface Dao {
}
