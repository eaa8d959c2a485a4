/*
 * Static setters that assign the alert handler and the AuthTracker directly to
 * SignUpNameStepFragment fields; the calls are independent, and each overwrites the earlier value.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;

public final class PhoneNumberScreenCallbackMembersInjector {
  public static void injectAlerterHandler(SignUpNameStepFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCallbackTracker(SignUpNameStepFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
