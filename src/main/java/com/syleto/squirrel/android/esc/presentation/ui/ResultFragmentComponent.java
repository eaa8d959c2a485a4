/*
 * Declares one method that injects an EntryPointSummaryCompletedStepFragment's members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface ResultFragmentComponent {
  void injectEntryPointSummaryCompletedStepFragment(
      EntryPointSummaryCompletedStepFragment activity);
}
