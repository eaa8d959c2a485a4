/*
 * Single method through which a component injects a SignUpDateOfBirthStepFragment.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

public interface ResetPasswordScreenInjector {
  void injectResetPasswordScreen(SignUpDateOfBirthStepFragment fragment);
}
