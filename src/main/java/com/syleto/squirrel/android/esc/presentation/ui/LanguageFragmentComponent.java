/*
 * Declares a single method that injects the members of a NameStepFragment.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface LanguageFragmentComponent {
  void injectNameStepFragment(NameStepFragment activity);
}
