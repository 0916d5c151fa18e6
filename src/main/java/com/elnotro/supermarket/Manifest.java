/*
 * Declares one custom permission name as a constant in a nested permission class.
 */
package com.elnotro.supermarket;

public final class Manifest {
  public Manifest() {
  }

  public static final class permission {
    public static final String TT_PANGOLIN = "com.elnotro.supermarket.openadsdk.permission.TT_PANGOLIN";

    public permission() {
    }
  }
}
