package com.syleto.squirrel.meetingpoint;

/**
 * Non-final copies of R.id values, read when this class initializes.
 */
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
}
