package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;
import app.network3.MaintenanceCallbacks;

import U8.a_2;

/**
 * Each static setter assigns one activity field directly, so the target fields must stay
 * non-private. Null values are stored unchecked.
 */
public final class ReferrerInformationMembersInjector implements sn.b_2<ReferrerInformationActivity> {
  public static void injectAlerterHandler(ReferrerInformationActivity instance, a_2 alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ReferrerInformationActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(ReferrerInformationActivity instance, ReferralAnalytics tracker) {
    instance.tracker = tracker;
  }
}
