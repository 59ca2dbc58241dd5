package android.arch.persistence.room;

/**
 * Stand-in for Room's @PrimaryKey (not served on Maven Central); it only marks.
 */
public @interface PrimaryKey {
    /**
     * Required here; Room defaults autoGenerate to false.
     */
    boolean autoGenerate();
}
