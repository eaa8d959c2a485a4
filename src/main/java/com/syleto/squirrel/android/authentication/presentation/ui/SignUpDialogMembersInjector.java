package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.auth.flow.SignInNavigator;

/**
 * Setters assign SignInStateGalratraConnectFragment fields directly with no checks. The order of
 * calls does not matter, and null is stored as given.
 */
public final class SignUpDialogMembersInjector {
  public static void injectAlerterHandler(SignInStateGalratraConnectFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectSignUpDialogNavigator(SignInStateGalratraConnectFragment instance,
      SignInNavigator signInNextFlowNavigator) {
    instance.signInNextFlowNavigator = signInNextFlowNavigator;
  }
}
