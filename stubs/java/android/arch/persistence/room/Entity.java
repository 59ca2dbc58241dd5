package android.arch.persistence.room;

/**
 * Stand-in for Room's @Entity (not served on Maven Central); the table it names is created by the
 * hand-written database code in stubs/.
 */
public @interface Entity {
    /**
     * Required here; Room gives tableName a default.
     */
    String tableName();
}
