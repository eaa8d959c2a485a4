package com.syleto.squirrel.meetingpoint;

import com.syleto.squirrel.common.model.Zone;

import app.routemap.RouteMapController;
import map.layer.CircleLayer;
import meetingpoint.map.MeetingPointMarkerManager;
import meetingpoint2.MeetingPointAnalytics;

/**
 * Static setters assign fields directly, so those fields must stay visible to this package.
 */
public final class ChangeMeetingPointActivityMembersInjector implements sn.b_2<ChangeMeetingPointActivity> {
  public static void injectZones(ChangeMeetingPointActivity instance,
      CircleLayer<Zone> circleLayer) {
    // Field names differ from their types: zones holds a CircleLayer and presenter a
    // MeetingPointMarkerManager.
    instance.zones = circleLayer;
  }

  public static void injectTracker(ChangeMeetingPointActivity instance,
      RouteMapController routeMapController) {
    instance.tracker = routeMapController;
  }

  public static void injectPresenter(ChangeMeetingPointActivity instance,
      MeetingPointMarkerManager meetingPointPresenter) {
    instance.presenter = meetingPointPresenter;
  }

  public static void injectNavigator(ChangeMeetingPointActivity instance,
      MeetingPointAnalytics meetingPointNavigator) {
    instance.navigator = meetingPointNavigator;
  }
}
