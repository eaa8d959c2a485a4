/*
 * Static setters that write a MessageDisplay, a MaintenanceCallbacks and an OnboardingAnalytics
 * straight into an AddressStepFragment's non-private fields; each touches one field, so call order
 * does not matter.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;
import app.onboarding.analytics.OnboardingAnalytics;

public final class AddressStepFragmentMembersInjector {
  public static void injectAlerterHandler(AddressStepFragment instance,
      MessageDisplay alerterHandler) {
    // There is no null check: a null argument is stored as is.
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(AddressStepFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(AddressStepFragment instance, OnboardingAnalytics tracker) {
    instance.tracker = tracker;
  }
}
