/*
 * Exposes view ids from this module's R.id as public static fields with camelCase names, for
 * example flightNumber for R.id.flight_number and verifyNumberLoader for
 * R.id.verify_number_loader. Values are read from R when the class initializes. The fields are not
 * final, so reassigning one changes what later readers get but leaves the resource itself
 * unchanged.
 */
package com.syleto.squirrel.trip;

public final class TripIds {
  public static int dropoff = R.id.dropoff;

  public static int closeButton = R.id.close_button;

  public static int content = R.id.content;

  public static int description = R.id.description;

  public static int flightNumber = R.id.flight_number;

  public static int flightNumberLayout = R.id.flight_number_layout;

  public static int flightNumberVerifyContainer = R.id.flight_number_verify_container;

  public static int guidelinesLine = R.id.guidelines_line;

  public static int guidelinesText = R.id.guidelines_text;

  public static int bottomSheet = R.id.bottom_sheet;

  public static int finish = R.id.finish;

  public static int pricePerSeatContainer = R.id.price_per_seat_container;

  public static int toolbarLayout = R.id.toolbarLayout;

  public static int toolbar = R.id.toolbar;

  public static int progressbar = R.id.progressbar;

  public static int next = R.id.next;

  public static int title = R.id.title;

  /**
   * The tutorial ids keep the resource's own camelCase names unchanged.
   */
  public static int tutorialNext = R.id.tutorialNext;

  public static int tutorialPositiveFeedback = R.id.tutorialPositiveFeedback;

  public static int tutorialPositiveFeedbackSubtitle = R.id.tutorialPositiveFeedbackSubtitle;

  public static int tutorialPositiveFeedbackTitle = R.id.tutorialPositiveFeedbackTitle;

  public static int verifyNumberButton = R.id.verify_number_button;

  public static int verifyNumber = R.id.verify_number;

  public static int verifyNumberLoader = R.id.verify_number_loader;
}
