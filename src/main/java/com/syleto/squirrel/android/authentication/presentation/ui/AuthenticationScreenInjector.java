package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * AuthenticationFragmentBase.injectOnce casts its generatedComponent() result to this type.
 */
public interface AuthenticationScreenInjector {
  void injectScreen(PhoneNumberFragment fragment);
}
