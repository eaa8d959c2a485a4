/*
 * Static setters that each assign one dependency directly to a field of a TripRequestActivity, one
 * method per field. None of them checks its arguments, and since each touches a different field
 * they can be called in any order.
 */
package com.syleto.squirrel.feature.triprequest.ui;

import app.triprequest.nav.TripRequestNavigator;
import payment.navigation.PaymentMethodNavigator;
import app.popup.PopupMenuListener;

public final class TripRequestActivityMembersInjector {
  public static void injectAlerterHandler(TripRequestActivity instance,
      PopupMenuListener dependency) {
    instance.alerterHandler = dependency;
  }

  public static void injectPaymentMethodNavigator(TripRequestActivity instance,
      PaymentMethodNavigator dependency) {
    instance.paymentMethodNavigator = dependency;
  }

  public static void injectTripRequestInternalNavigator(TripRequestActivity instance,
      TripRequestNavigator dependency) {
    instance.tripRequestInternalNavigator = dependency;
  }
}
