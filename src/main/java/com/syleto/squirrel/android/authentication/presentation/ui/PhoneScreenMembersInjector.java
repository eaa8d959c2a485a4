package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;
import sn.b_2;

/**
 * Setters assign SignUpTransferStepFragment fields directly with no checks. The target fields must
 * stay package-visible.
 */
public final class PhoneScreenMembersInjector implements b_2<SignUpTransferStepFragment> {
  public static void injectPhoneGateway(SignUpTransferStepFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectPhoneTracker(SignUpTransferStepFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
