/*
 * Component contract that HistoryListFragmentBase casts to when injecting a
 * PassengerHistoryFragment.
 */
package com.syleto.squirrel.userprofile.history;

public interface HistoryListFragmentInjector {
  void inject(PassengerHistoryFragment unsafeCastedFragment);
}
