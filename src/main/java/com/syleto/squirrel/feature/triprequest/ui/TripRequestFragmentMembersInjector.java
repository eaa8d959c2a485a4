/*
 * Static setters that each assign one dependency directly to a field of a SendRequestFragment: the
 * alert handler, the payment method navigator and the view-model factory. None of them checks its
 * arguments, and since each writes its own field the order of calls does not matter.
 */
package com.syleto.squirrel.feature.triprequest.ui;

import androidx.core.os.MessageDisplay;
import payment.navigation.PaymentMethodNavigator;
import sn.b_2;
import feature.triprequest.viewmodel.TripRequestSubmitterFactory;

public final class TripRequestFragmentMembersInjector implements b_2<SendRequestFragment> {
  public static void injectAlertHandler(SendRequestFragment instance,
      MessageDisplay dependency) {
    instance.alertHandler = dependency;
  }

  public static void injectPaymentMethodNavigator(SendRequestFragment instance,
      PaymentMethodNavigator dependency) {
    instance.paymentMethodNavigator = dependency;
  }

  public static void injectViewModelFactory(SendRequestFragment instance,
      TripRequestSubmitterFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
