/*
 * Static setters that put dependencies straight into ChangeMeetingPointActivity's fields, one
 * field per method, with no null check or other logic. Each call overwrites whatever the field
 * held before. Because they write the fields directly, those fields must be visible from this
 * package.
 */
package com.syleto.squirrel.meetingpoint;

import com.syleto.squirrel.common.model.Zone;

import app.routemap.RouteMapController;
import map.layer.CircleLayer;
import meetingpoint.map.MeetingPointMarkerManager;
import meetingpoint2.MeetingPointAnalytics;

public final class ChangeMeetingPointActivityMembersInjector {
  public static void injectCircleMapLayer(ChangeMeetingPointActivity instance,
      CircleLayer<Zone> circleLayer) {
    instance.circleMapLayer = circleLayer;
  }

  public static void injectDisplayRouteMapHandler(ChangeMeetingPointActivity instance,
      RouteMapController routeMapController) {
    instance.displayRouteMapHandler = routeMapController;
  }

  public static void injectMeetingPointsMapLayer(ChangeMeetingPointActivity instance,
      MeetingPointMarkerManager meetingPointPresenter) {
    instance.meetingPointsMapLayer = meetingPointPresenter;
  }

  public static void injectTracker(ChangeMeetingPointActivity instance,
      MeetingPointAnalytics meetingPointNavigator) {
    instance.tracker = meetingPointNavigator;
  }
}
