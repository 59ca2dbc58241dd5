/*
 * Holds the custom permission name as a compile-time string constant.
 */
package com.miravio.translator.myen;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.miravio.translator.myen.permission.C2D_MESSAGE";
  }
}
