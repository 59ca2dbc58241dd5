package android.support.annotation;

/**
 * Stand-in for the support annotations' Nullable (not served on Maven Central); it only marks.
 */
public @interface Nullable {
}
