package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;
import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

/**
 * Static setters for the alerter handler, navigator and tracker. Each one writes a non-private
 * activity field directly, and a repeated call overwrites the earlier value.
 */
public final class BenefitCodeUsageMembersInjector {
  public static void injectAlerterHandler(BenefitCodeUsageActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(BenefitCodeUsageActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(BenefitCodeUsageActivity instance, ReferralAnalytics tracker) {
    instance.tracker = tracker;
  }
}
