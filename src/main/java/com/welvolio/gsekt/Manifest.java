/*
 * Holds the app's MIPUSH_RECEIVE custom permission name as a string constant.
 */
package com.welvolio.gsekt;

public final class Manifest {

  public final static class permission {
    public static final String MIPUSH_RECEIVE = "com.welvolio.gsekt.permission.MIPUSH_RECEIVE";
  }
}
