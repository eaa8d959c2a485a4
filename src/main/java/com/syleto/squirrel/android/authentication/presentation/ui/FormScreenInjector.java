package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * AuthenticationDialogFragmentBase.injectOnce casts its generatedComponent() result to this type.
 */
public interface FormScreenInjector {
  void injectFormScreen(PhoneNumberVerificationCodeFragment fragment);
}
