/*
 * Declares the single call that injects an AddressStepFragment's members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface EscFragmentComponent {
  void injectFragmentBuilder(AddressStepFragment fragment);
}
