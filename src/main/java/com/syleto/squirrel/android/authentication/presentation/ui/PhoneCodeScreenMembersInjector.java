/*
 * Static setters that write the alert handler and the AuthTracker straight into
 * SignUpEmailStepFragment fields, with no checks; a null argument is stored as is.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;

public final class PhoneCodeScreenMembersInjector {
  public static void injectAlerterHandler(SignUpEmailStepFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectPhoneCodeTracker(SignUpEmailStepFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
