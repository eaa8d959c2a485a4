/*
 * Component contract that HistoryFragmentBase casts to when injecting a DriverHistoryFragment.
 */
package com.syleto.squirrel.userprofile.history;

public interface HistoryFragmentInjector {
  void inject(DriverHistoryFragment unsafeCastedFragment);
}
