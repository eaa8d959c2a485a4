/*
 * Single method through which a component injects a SignUpNameStepFragment.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

public interface PhoneNumberScreenCallbackInjector {
  void injectPhoneNumberCallbackScreen(SignUpNameStepFragment fragment);
}
