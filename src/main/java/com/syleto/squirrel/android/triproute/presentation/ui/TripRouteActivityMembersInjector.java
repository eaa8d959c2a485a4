/*
 * Static setters that assign an alert display, a navigator and a route map controller factory
 * directly to TripRouteActivity's non-private fields; each method sets exactly one field and
 * stores its value as given, with no checks.
 */
package com.syleto.squirrel.android.triproute.presentation.ui;

import app.routemap.PathMapControllerFactory;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

public final class TripRouteActivityMembersInjector {
  public static void injectAlerterHandler(TripRouteActivity target, MessageDisplay param1) {
    target.alerterHandler = param1;
  }

  public static void injectCommonNavigator(TripRouteActivity target, MaintenanceCallbacks param1) {
    target.commonNavigator = param1;
  }

  public static void injectRouteMapFactory(TripRouteActivity target, PathMapControllerFactory param1) {
    target.routeMapFactory = param1;
  }
}
