/*
 * Static setters that write the alert handler and the AuthTracker directly into
 * SignUpCompanyFragment fields; each call replaces the earlier value, null included.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;

public final class ForgotPasswordScreenMembersInjector {
  public static void injectAlerterHandler(SignUpCompanyFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectForgotPasswordTracker(SignUpCompanyFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
