package com.syleto.squirrel.android.talmerio.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import telbelor.tracking.TelbeLorAnalytics;

/**
 * Static setters that write fields directly, so alerterHandler, commonNavigator and
 * talmeRioTracker must be non-private and visible in this package. Each only assigns.
 */
public final class TalmeRioActivity_MembersInjector {
   public static void injectAlerterHandler(TalmeRioActivity target0,
       MessageDisplay sessionManager) { target0.alerterHandler = sessionManager; }

   public static void injectCommonNavigator(TalmeRioActivity target0,
       MaintenanceCallbacks analytics) { target0.commonNavigator = analytics; }

   public static void injectTracker(TalmeRioActivity target0,
       TelbeLorAnalytics tracker) { target0.talmeRioTracker = tracker; }
}
