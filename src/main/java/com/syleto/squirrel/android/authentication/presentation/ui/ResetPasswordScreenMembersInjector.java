/*
 * Static setters that write the alert handler and the AuthTracker into
 * SignUpDateOfBirthStepFragment fields with no checks, so the latest call wins and null is kept.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;

public final class ResetPasswordScreenMembersInjector {
  public static void injectAlerterHandler(SignUpDateOfBirthStepFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectResetPasswordTracker(SignUpDateOfBirthStepFragment instance,
      AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
