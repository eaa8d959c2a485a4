/*
 * Static setters place an alert handler, a navigator and an analytics tracker into a
 * ReferrerFragment's fields; each call overwrites its field and accepts null unchecked.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;
import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

public final class ReferrerComponentMembersInjector {
  /**
   * Plain assignment only; no lifecycle check or null check happens here.
   */
  public static void injectAlerterHandler(ReferrerFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ReferrerFragment instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(ReferrerFragment instance, ReferralAnalytics tracker) {
    instance.tracker = tracker;
  }
}
