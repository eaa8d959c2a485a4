/*
 * Writes a ReferralAnalytics straight into PromoCodeSuccessActivity.tracker, so that field must be
 * visible in this package; a null argument is stored as given.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import referral.analytics.ReferralAnalytics;

public final class PromoCodeSuccessActivity_MembersInjector {
   public static void injectTracker(PromoCodeSuccessActivity target0,
       ReferralAnalytics navigator) { target0.tracker = navigator; }
}
