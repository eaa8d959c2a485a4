/*
 * Single method through which a component injects a SignInStateGalratraConnectFragment.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

public interface SignUpDialogInjector {
  void injectSignUpDialog(SignInStateGalratraConnectFragment fragment);
}
