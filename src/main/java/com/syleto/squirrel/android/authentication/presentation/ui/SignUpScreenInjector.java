package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * AuthenticationDialogFragmentBaseTwo.injectOnce casts its generatedComponent() result to this type.
 */
public interface SignUpScreenInjector {
  void injectSignUpScreen(SignInStateMiteVanFragment fragment);
}
