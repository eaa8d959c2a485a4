/*
 * Static setters write an alert handler, a navigator and an analytics tracker into a
 * ReferrerInformationActivity's fields, which must be visible from this package for the
 * assignments to compile.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;
import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

public final class ReferrerInformationMembersInjector {
  public static void injectAlerterHandler(ReferrerInformationActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ReferrerInformationActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  /**
   * Replaces any earlier tracker; a null argument is stored as given.
   */
  public static void injectTracker(ReferrerInformationActivity instance, ReferralAnalytics tracker) {
    instance.tracker = tracker;
  }
}
