package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;
import app.network3.MaintenanceCallbacks;

import U8.a_2;

/**
 * Static setters for the alerter handler, navigator and tracker. Each one writes a non-private
 * activity field directly, and a repeated call overwrites the earlier value.
 */
public final class BenefitCodeUsageMembersInjector implements sn.b_2<BenefitCodeUsageActivity> {
  public static void injectAlerterHandler(BenefitCodeUsageActivity instance, a_2 alerterHandler) {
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
