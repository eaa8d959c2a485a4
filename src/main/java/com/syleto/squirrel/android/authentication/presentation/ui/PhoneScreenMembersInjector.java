package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;

/**
 * Setters assign SignUpGalratraTransferStepFragment fields directly with no checks. The target fields must
 * stay package-visible.
 */
public final class PhoneScreenMembersInjector {
  public static void injectAlerterHandler(SignUpGalratraTransferStepFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectPhoneTracker(SignUpGalratraTransferStepFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
