/*
 * Static setter that writes a MessagingAnalyticsTracker straight into RequestSentActivity's
 * non-private tracker field, unchecked.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui;

import app.analytics.messaging.MessagingAnalyticsTracker;

public final class RequestSentActivityMembersInjector {
  public static void injectTracker(RequestSentActivity target, MessagingAnalyticsTracker param1) {
    target.tracker = param1;
  }
}
