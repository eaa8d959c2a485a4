/*
 * Static setters that write dependencies into a BralaNexActivity, one field per method. Each
 * stores its argument as given with no null check, and a second call simply overwrites. The fields
 * are assigned directly, so they cannot be private.
 */
package com.syleto.squirrelv2.bralanex;

import app.routemap.RouteMapController;

import alert.AlerterHandler;
import navigation.CommonNavigator;
import payment.PaymentMethodNavigator;
import photo.PhotoDownloader;

public final class BralaNexActivityMembersInjector implements sn.b_2<BralaNexActivity> {
  public static void injectAlerterHandler(BralaNexActivity instance, AlerterHandler alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(BralaNexActivity instance, CommonNavigator commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  /**
   * The name follows the field mapHandler, not the RouteMapController type it holds.
   */
  public static void injectMapHandler(BralaNexActivity instance, RouteMapController mapHandler) {
    instance.mapHandler = mapHandler;
  }

  public static void injectPaymentMethodNavigator(BralaNexActivity instance,
                             PaymentMethodNavigator paymentMethodNavigator) {
    instance.paymentMethodNavigator = paymentMethodNavigator;
  }

  public static void injectPhotoDownloader(BralaNexActivity instance, PhotoDownloader photoDownloader) {
    instance.photoDownloader = photoDownloader;
  }
}
