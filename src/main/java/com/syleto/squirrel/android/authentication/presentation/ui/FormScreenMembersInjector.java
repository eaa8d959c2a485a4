/*
 * Static setters that each assign one PhoneNumberVerificationCodeFragment field, the alert
 * handler, the SignInNavigator or the AuthTracker, with no checks. They are independent, so call
 * order does not matter, and each call overwrites the previous value, null included.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.auth.flow.SignInNavigator;
import tracking.AuthTracker;

public final class FormScreenMembersInjector {
  public static void injectAlerterHandler(PhoneNumberVerificationCodeFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectFormNavigator(PhoneNumberVerificationCodeFragment instance,
      SignInNavigator signInNextFlowNavigator) {
    instance.signInNextFlowNavigator = signInNextFlowNavigator;
  }

  public static void injectFormTracker(PhoneNumberVerificationCodeFragment instance,
      AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
