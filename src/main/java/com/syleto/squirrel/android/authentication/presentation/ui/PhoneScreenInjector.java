package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * Single injection entry point taking a SignUpTransferStepFragment.
 */
public interface PhoneScreenInjector {
  void injectPhoneScreen(SignUpTransferStepFragment fragment);
}
