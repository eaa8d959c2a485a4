package com.syleto.squirrel.android.calnevan.presentation.ui;

/**
 * A component implementing this can set the fields of a CalneVanActivity.
 */
public interface CalneVanActivityInjector {
  void inject(CalneVanActivity target);
}
