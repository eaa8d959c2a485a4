/*
 * Declares the single call that injects an EntryPointSummaryInProgressStepFragment's members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface EscFragmentInjector {
  void injectEscFragment(EntryPointSummaryInProgressStepFragment escFragment);
}
