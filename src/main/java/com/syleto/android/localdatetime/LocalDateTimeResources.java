/*
 * Groups integer resource identifiers by resource kind; here a single string entry.
 */
package com.syleto.android.localdatetime;

public final class LocalDateTimeResources {

  private LocalDateTimeResources() {
  }

  public static final class string {

    public static int app_name = 2131886157;

    private string() {
    }
  }
}
