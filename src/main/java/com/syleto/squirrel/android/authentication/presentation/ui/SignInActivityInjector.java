package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * SignInActivityBase.injectOnce casts its generatedComponent() result to this type.
 */
public interface SignInActivityInjector {
  void injectSignInActivity(SignInActivity activity);
}
