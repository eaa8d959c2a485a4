package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * SignInPhoneNumberActivityBase.injectOnce casts its generatedComponent() result to this type.
 */
public interface SignInPhoneNumberActivityInjector {
  void injectSignInPhoneNumberActivity(SignInPhoneNumberActivity activity);
}
