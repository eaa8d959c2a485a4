package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

import tracking.AuthTracker;
import sn.b_2;

/**
 * Setters assign SignUpCompanyFragment fields directly with no checks. The target fields must stay
 * package-visible.
 */
public final class ForgotPasswordScreenMembersInjector implements b_2<SignUpCompanyFragment> {
  public static void injectForgotPasswordGateway(SignUpCompanyFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectForgotPasswordTracker(SignUpCompanyFragment instance, AuthTracker tracker) {
    instance.tracker = tracker;
  }
}
