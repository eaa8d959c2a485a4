/*
 * A single static setter puts an analytics tracker into a ReferralSuccessActivity's field,
 * replacing any earlier tracker.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;

public final class ReferralSuccessMembersInjector {
  public static void injectTracker(ReferralSuccessActivity instance, ReferralAnalytics tracker) {
    instance.tracker = tracker;
  }
}
