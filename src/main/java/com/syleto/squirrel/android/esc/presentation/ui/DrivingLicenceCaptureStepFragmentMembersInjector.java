/*
 * Static setters that fill four fields of a DrivingLicenceCaptureStepFragment: a MessageDisplay, a
 * MaintenanceCallbacks, an Ixsafen client and an OnboardingAnalytics. Each method assigns one
 * field directly, with no checks, so the fields cannot be private and the setters can run in any
 * order.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;
import app.onboarding.analytics.OnboardingAnalytics;
import com.ixsafen.android.sdk.capture.Ixsafen;


public final class DrivingLicenceCaptureStepFragmentMembersInjector {
  public static void injectAlerterHandler(DrivingLicenceCaptureStepFragment instance,
      MessageDisplay alerterHandler) {
    // A null argument is stored unchanged, and a repeat call replaces the earlier value.
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(DrivingLicenceCaptureStepFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  /**
   * Stores the given Ixsafen instance in the field as passed in.
   */
  public static void injectIxsafenClient(DrivingLicenceCaptureStepFragment instance,
      Ixsafen ixsafenClient) {
    instance.ixsafenClient = ixsafenClient;
  }

  public static void injectTracker(DrivingLicenceCaptureStepFragment instance,
      OnboardingAnalytics tracker) {
    instance.tracker = tracker;
  }
}
