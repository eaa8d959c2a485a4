/*
 * Static setters that write the alert handler and the ConsentToolLauncher directly into
 * SignInActivity fields; each call is independent and stores its argument, null included.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.consent3.ConsentToolLauncher;

public final class SignInActivityMembersInjector {
  public static void injectAlerterHandler(SignInActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectSignInNavigator(SignInActivity instance,
      ConsentToolLauncher consentToolNavigator) {
    instance.consentToolNavigator = consentToolNavigator;
  }
}
