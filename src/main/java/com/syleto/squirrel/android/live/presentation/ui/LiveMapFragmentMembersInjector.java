/*
 * Five static setters each write one field of a LiveMapFragment: the MaintenanceCallbacks, two map
 * factories, the vehicle marker controller and the alert handler. Each assigns directly with no
 * null check.
 */
package com.syleto.squirrel.android.live.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import app.routemap.CarpoolerLocationMarkerFactory;

import app.routemap.RouteMapControllerFactory;

public final class LiveMapFragmentMembersInjector {
  public static void injectTrackingHelper(LiveMapFragment instance,
      MaintenanceCallbacks trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectLineMapFactory(LiveMapFragment instance,
      RouteMapControllerFactory lineMapFactory) {
    instance.lineMapFactory = lineMapFactory;
  }

  public static void injectLocationMapFactory(LiveMapFragment instance,
      CarpoolerLocationMarkerFactory locationMapFactory) {
    instance.locationMapFactory = locationMapFactory;
  }

  /**
   * The parameter named vehicleLocationMarker is stored in the field
   * vehicleLocationMarkerOnTheMap.
   */
  public static void injectVehicleLocationMarker(LiveMapFragment instance,
      MapMarkerController vehicleLocationMarker) {
    instance.vehicleLocationMarkerOnTheMap = vehicleLocationMarker;
  }

  public static void injectAlerterHandler(LiveMapFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
