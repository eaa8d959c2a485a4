/*
 * Static setters for BralaNexListActivity dependencies. Each assigns its argument straight to one
 * field visible from this package, without checks, so calls may come in any order and a repeat
 * replaces the earlier value. Method names follow the field names, which often differ from the
 * parameter types.
 */
package com.syleto.squirrelv2.bralanex;

import tracking.LogButtonEvent;
import tracking.LogScreenName;
import tracking.CategoryTrackerPort;
import serviceconfig.provider.ServiceConfigRepository;
import app.tripdetails.meetingpoint.ChangeMeetingPointListener;
import app.triprequest.navigation.TripRequestNavigator;

import alert.AlerterHandler;
import payment.PaymentMethodNavigator;
import photo.PhotoDownloader;

public final class BralaNexListActivityMembersInjector implements sn.b_2<BralaNexListActivity> {
  public static void injectAlerterHandler(BralaNexListActivity instance,
                             AlerterHandler alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectInternalNavigator(BralaNexListActivity instance,
                             TripRequestNavigator internalNavigator) {
    instance.internalNavigator = internalNavigator;
  }

  public static void injectLogButtonEvent(BralaNexListActivity instance, LogButtonEvent logButtonEvent) {
    instance.logButtonEvent = logButtonEvent;
  }

  public static void injectLogScreenName(BralaNexListActivity instance, LogScreenName logScreenName) {
    instance.logScreenName = logScreenName;
  }

  /**
   * The field logEventSink must accept a CategoryTrackerPort for this assignment to compile.
   */
  public static void injectLogEventSink(BralaNexListActivity instance,
                             CategoryTrackerPort logEventSink) {
    instance.logEventSink = logEventSink;
  }

  /**
   * activityNavigator is given a ChangeMeetingPointListener here, so the field's type must accept
   * that.
   */
  public static void injectActivityNavigator(BralaNexListActivity instance,
      ChangeMeetingPointListener activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
  public static void injectPaymentMethodNavigator(BralaNexListActivity instance,
      PaymentMethodNavigator paymentMethodNavigator) {
    instance.paymentMethodNavigator = paymentMethodNavigator;
  }

  public static void injectPhotoDownloader(BralaNexListActivity instance, PhotoDownloader photoDownloader) {
    instance.photoDownloader = photoDownloader;
  }
  /**
   * requestUiSink takes a ServiceConfigRepository; the field type must accept it for this
   * assignment to compile.
   */
  public static void injectRequestUiSink(BralaNexListActivity instance,
      ServiceConfigRepository requestUiSink) {
    instance.requestUiSink = requestUiSink;
  }

}
