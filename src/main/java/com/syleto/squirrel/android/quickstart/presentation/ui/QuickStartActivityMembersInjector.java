/*
 * Static setters for a QuickStartActivity's injected fields: the alerter handler, the common
 * navigator and the payment method navigator. Each writes its argument straight into the field
 * with no checks, so those fields must be visible from this package.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui;

import app.network3.MaintenanceCallbacks;
import payment.navigation.PaymentMethodNavigator;

import androidx.core.os.MessageDisplay;


public final class QuickStartActivityMembersInjector {
  public static void injectAlerterHandler(QuickStartActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(QuickStartActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectPaymentMethodNavigator(QuickStartActivity instance, PaymentMethodNavigator paymentMethodNavigator) {
    instance.paymentMethodNavigator = paymentMethodNavigator;
  }
}
