/*
 * Static setters that store a MessageDisplay, a MaintenanceCallbacks and an OnboardingAnalytics
 * straight into fields of VoucherSelectionStepFragment, so those fields need package visibility. A
 * repeated call simply overwrites the earlier value.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import app.onboarding.analytics.OnboardingAnalytics;


public final class LanguageFragmentMembersInjector {

  public static void injectAlerterHandler(VoucherSelectionStepFragment instance, MessageDisplay navigator) {
    instance.alerterHandler = navigator;
  }

  public static void injectCommonNavigator(VoucherSelectionStepFragment instance, MaintenanceCallbacks tracker) {
    instance.commonNavigator = tracker;
  }

  public static void injectTracker(VoucherSelectionStepFragment instance, OnboardingAnalytics repository) {
    instance.tracker = repository;
  }
}
