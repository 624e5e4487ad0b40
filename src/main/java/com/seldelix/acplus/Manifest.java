/*
 * Holds the custom C2D_MESSAGE permission name as a constant string.
 */
package com.seldelix.acplus;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.seldelix.acplus.permission.C2D_MESSAGE";
  }
}
