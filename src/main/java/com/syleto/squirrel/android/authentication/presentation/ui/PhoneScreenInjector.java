package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * Single injection entry point taking a SignUpGalratraTransferStepFragment.
 */
public interface PhoneScreenInjector {
  void injectPhoneScreen(SignUpGalratraTransferStepFragment fragment);
}
