package com.syleto.squirrel.android.esc.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import app.onboarding.analytics.OnboardingAnalytics;


/**
 * Direct field setters; nothing is checked, so a null argument is stored.
 */
public final class BottomSheetFragmentMembersInjector {

  public static void injectAlerterHandler(EntryPointWelcomeStepFragment instance,
      MessageDisplay navigator) {
    // Stores the MessageDisplay in alerterHandler.
    instance.alerterHandler = navigator;
  }

  public static void injectCommonNavigator(EntryPointWelcomeStepFragment instance,
      MaintenanceCallbacks tracker) {
    // Stores the MaintenanceCallbacks in commonNavigator.
    instance.commonNavigator = tracker;
  }

  public static void injectTracker(EntryPointWelcomeStepFragment instance,
      OnboardingAnalytics repository) {
    // Stores the OnboardingAnalytics in tracker.
    instance.tracker = repository;
  }
}
