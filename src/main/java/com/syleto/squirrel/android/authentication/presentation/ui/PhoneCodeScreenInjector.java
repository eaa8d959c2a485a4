/*
 * Single method through which a component injects a SignUpEmailStepFragment.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

public interface PhoneCodeScreenInjector {
  void injectPhoneCodeScreen(SignUpEmailStepFragment fragment);
}
