/*
 * Static setters that assign the alert handler and the AuthTracker straight into
 * PhoneNumberFragment fields, one per call, with no checks, so null is stored as given.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;

public final class AuthenticationScreenMembersInjector {
  public static void injectAlerterHandler(PhoneNumberFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectScreenTracker(PhoneNumberFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
