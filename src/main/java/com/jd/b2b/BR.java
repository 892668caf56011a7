/*
 * Holds one integer constant, _all, set to zero.
 */
package com.jd.b2b;

public class BR {
  public static final int _all = 0;
}
