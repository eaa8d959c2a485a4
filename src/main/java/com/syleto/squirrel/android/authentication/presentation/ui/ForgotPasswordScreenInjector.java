/*
 * Single method through which a component injects a SignUpCompanyFragment.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

public interface ForgotPasswordScreenInjector {
  void injectForgotPasswordScreen(SignUpCompanyFragment fragment);
}
