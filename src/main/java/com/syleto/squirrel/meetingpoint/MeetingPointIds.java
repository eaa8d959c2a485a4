/*
 * Exposes view ids from this module's R.id as public static fields, some under other names, for
 * example touchOverlay for R.id.meeting_point_touch_overlay and mapFrame for R.id.map_container.
 * Values are read from R when the class initializes. The fields are not final, so any code can
 * reassign one, and later readers then see the new value.
 */
package com.syleto.squirrel.meetingpoint;

public final class MeetingPointIds {
  public static int separator = R.id.separator;

  public static int timelineContainer = R.id.timelineContainer;

  public static int dropoffIcon = R.id.dropoffIcon;

  public static int pickupIcon = R.id.pickupIcon;

  public static int title = R.id.title;

  public static int toolbarLayout = R.id.toolbarLayout;

  public static int toolbar = R.id.toolbar;

  public static int subtitle = R.id.subtitle;

  public static int timeline = R.id.timeline;

  public static int touchOverlay = R.id.meeting_point_touch_overlay;

  public static int mapFrame = R.id.map_container;

  public static int scrim = R.id.meeting_point_scrim;

  public static int rootLayout = R.id.meeting_point_panel;

  public static int subtitleText = R.id.meeting_point_subtitle;

  public static int titleText = R.id.meeting_point_title;

  public static int progressBar = R.id.meeting_point_progress;

  public static int pinImage = R.id.meeting_point_pin;

  public static int confirmButton = R.id.meeting_point_confirm;
}
