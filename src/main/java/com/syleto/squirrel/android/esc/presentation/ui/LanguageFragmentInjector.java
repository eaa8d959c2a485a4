/*
 * Declares the single call that injects a VoucherSelectionStepFragment's members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface LanguageFragmentInjector {
  void injectLanguageFragment(VoucherSelectionStepFragment languageFragment);
}
