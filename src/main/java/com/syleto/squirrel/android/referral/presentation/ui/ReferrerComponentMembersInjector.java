package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;
import app.network3.MaintenanceCallbacks;

import U8.a_2;

/**
 * Static setters writing into ReferrerFragment fields. The tracker here is ReferralAnalytics, not
 * the QuickstartEventTracker used by the contact fragments.
 */
public final class ReferrerComponentMembersInjector implements sn.b_2<ReferrerFragment> {
  public static void injectAlerterHandler(ReferrerFragment instance, a_2 alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ReferrerFragment instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(ReferrerFragment instance, ReferralAnalytics tracker) {
    instance.tracker = tracker;
  }
}
