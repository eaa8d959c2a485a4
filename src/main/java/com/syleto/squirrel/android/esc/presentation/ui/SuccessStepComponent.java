/*
 * Declares one method that injects a SuccessStepActivity's members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface SuccessStepComponent {
  void injectSuccessStepActivity(SuccessStepActivity activity);
}
