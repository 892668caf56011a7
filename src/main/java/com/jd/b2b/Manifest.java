/*
 * Declares the push-message permission name as a string constant.
 */
package com.jd.b2b;

public final class Manifest {
  public static final class permission {
    public static final String PUSH_MESSAGE = "com.jd.b2b.permission.PUSH_MESSAGE";
  }
}
