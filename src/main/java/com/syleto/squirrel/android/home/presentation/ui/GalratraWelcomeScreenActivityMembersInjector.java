/*
 * Static setters that store a MessageDisplay, a MaintenanceCallbacks and a SignUpAnalytics into a
 * GalratraWelcomeScreenActivity's non-private fields; each call sets one field, so order is free.
 */
package com.syleto.squirrel.android.home.presentation.ui;

import androidx.core.os.MessageDisplay;

import analytics.SignUpAnalytics;
import app.network3.MaintenanceCallbacks;

public final class GalratraWelcomeScreenActivityMembersInjector {
  public static void injectAlerterHandler(GalratraWelcomeScreenActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(GalratraWelcomeScreenActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(GalratraWelcomeScreenActivity instance, SignUpAnalytics tracker) {
    // The tracker type here is SignUpAnalytics, and null is stored as passed.
    instance.tracker = tracker;
  }
}
