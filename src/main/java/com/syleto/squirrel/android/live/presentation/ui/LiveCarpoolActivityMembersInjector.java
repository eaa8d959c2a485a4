/*
 * Six static setters each fill one field of a LiveCarpoolActivity with the given dependency: the
 * navigator, two pickup trackers, the navigation app picker, the trip request handler and the
 * alert handler. None checks for null, and each overwrites any earlier value.
 */
package com.syleto.squirrel.android.live.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

import app.tripdetails.meetingpoint.TripRequestActionsHandler;

import navigation.picker.NavigationAppPicker;

import pickup.DeclarePickupTracker;

public final class LiveCarpoolActivityMembersInjector {
  public static void injectCommonNavigator(LiveCarpoolActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  /**
   * injectLiveTracker and injectTracker take the same DeclarePickupTracker type but write the
   * separate fields liveTracker and tracker, so both must be called to fill both.
   */
  public static void injectLiveTracker(LiveCarpoolActivity instance, DeclarePickupTracker liveTracker) {
    instance.liveTracker = liveTracker;
  }

  public static void injectTracker(LiveCarpoolActivity instance,
      DeclarePickupTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectMapNavigator(LiveCarpoolActivity instance,
      NavigationAppPicker mapNavigator) {
    instance.mapNavigator = mapNavigator;
  }

  /**
   * The TripRequestActionsHandler is stored in the field named tripRequestNavigator.
   */
  public static void injectTripRequestNavigator(LiveCarpoolActivity instance,
      TripRequestActionsHandler tripRequestNavigator) {
    instance.tripRequestNavigator = tripRequestNavigator;
  }

  public static void injectAlerterHandler(LiveCarpoolActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
