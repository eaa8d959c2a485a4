/*
 * Three static setters that each copy one argument into a field of NegociateTripRequestActivity
 * without checks. Unlike the other members injectors here, this one implements no interface, and
 * its alerterHandler field takes a MessageDisplay.
 */
package com.syleto.squirrelv2.bralanex;

import app.triprequest.navigation.TripRequestNavigator;

import androidx.core.os.MessageDisplay;
import imagepicker.PhotoDownloader;

public final class NegociateTripRequestActivityMembersInjector {
  public static void injectAlerterHandler(NegociateTripRequestActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectInternalNavigator(NegociateTripRequestActivity instance,
                             TripRequestNavigator internalNavigator) {
    instance.internalNavigator = internalNavigator;
  }

  public static void injectPhotoDownloader(NegociateTripRequestActivity instance,
      PhotoDownloader photoDownloader) {
    instance.photoDownloader = photoDownloader;
  }
}
