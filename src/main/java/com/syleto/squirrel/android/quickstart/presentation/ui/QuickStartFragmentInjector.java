/*
 * Contract the base class casts its component to; injectFragment injects a
 * DepartureDatetimeFragment.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui;

public interface QuickStartFragmentInjector {
  void injectFragment(DepartureDatetimeFragment fragment);
}
