/*
 * Static setters, one per injected field of PriceDetailsActivity: the alerter handler, the common
 * navigator and the tracker. Each assigns its argument directly with no null check, which works
 * only because those fields are visible from this package.
 */
package com.syleto.squirrel.android.pricedetails.presentation.ui;

import androidx.core.os.MessageDisplay;
import app.network3.MaintenanceCallbacks;
import pricedetails.analytics.PriceDetailsAnalytics;

public final class PriceDetailsMembersInjector {
  public static void injectAlerterHandler(PriceDetailsActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(PriceDetailsActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(PriceDetailsActivity instance, PriceDetailsAnalytics tracker) {
    instance.tracker = tracker;
  }
}
