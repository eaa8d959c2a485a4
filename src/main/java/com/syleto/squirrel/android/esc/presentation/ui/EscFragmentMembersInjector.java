/*
 * Static setters that write a MessageDisplay, a MaintenanceCallbacks and an OnboardingAnalytics
 * directly into fields of EntryPointSummaryInProgressStepFragment, so those fields must be visible
 * within this package. Each call overwrites any earlier value, and a null argument is stored as
 * is.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import app.onboarding.analytics.OnboardingAnalytics;


public final class EscFragmentMembersInjector {

  public static void injectAlerterHandler(EntryPointSummaryInProgressStepFragment instance,
      MessageDisplay navigator) {
    // The MessageDisplay lands in alerterHandler.
    instance.alerterHandler = navigator;
  }

  public static void injectCommonNavigator(EntryPointSummaryInProgressStepFragment instance,
      MaintenanceCallbacks tracker) {
    instance.commonNavigator = tracker;
  }

  public static void injectTracker(EntryPointSummaryInProgressStepFragment instance,
      OnboardingAnalytics repository) {
    instance.tracker = repository;
  }
}
