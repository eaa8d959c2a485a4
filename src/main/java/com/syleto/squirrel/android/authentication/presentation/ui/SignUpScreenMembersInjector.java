package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.auth.flow.SignInNavigator;

/**
 * Setters assign SignInStateMiteVanFragment fields directly. Each call replaces the previous
 * value, null included.
 */
public final class SignUpScreenMembersInjector {
  public static void injectAlerterHandler(SignInStateMiteVanFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectSignUpNavigator(SignInStateMiteVanFragment instance,
      SignInNavigator signInNextFlowNavigator) {
    instance.signInNextFlowNavigator = signInNextFlowNavigator;
  }
}
