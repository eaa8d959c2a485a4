/*
 * Static setters that each assign one field of a ReferralActivity without checks, so
 * alerterHandler, commonNavigator and analyticsTracker must be non-private and visible in this
 * package. The setters share no state and can run in any order. A null argument is stored as is,
 * and a later call overwrites an earlier one.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import referral.analytics.ReferralAnalytics;

public final class ReferralActivity_MembersInjector {
   public static void injectAlerterHandler(ReferralActivity target0,
       MessageDisplay sessionManager) { target0.alerterHandler = sessionManager; }

   public static void injectCommonNavigator(ReferralActivity target0, MaintenanceCallbacks analytics) {
      target0.commonNavigator = analytics;
   }

   public static void injectAnalyticsTracker(ReferralActivity target0, ReferralAnalytics navigator) {
      target0.analyticsTracker = navigator;
   }
}
