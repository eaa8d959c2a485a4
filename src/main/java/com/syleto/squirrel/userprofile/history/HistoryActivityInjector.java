/*
 * Component contract that HistoryActivityBase casts to when injecting a HistoryActivity.
 */
package com.syleto.squirrel.userprofile.history;

public interface HistoryActivityInjector {
  void inject(HistoryActivity unsafeCastedActivity);
}
