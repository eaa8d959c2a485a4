/*
 * Static setters that write the commonNavigator, alerterHandler and tracker fields of a
 * PaymentMethodFragment. The class holds no providers or state, so the caller supplies each value
 * and decides the order. Each setter overwrites its field.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui;

import app.network3.MaintenanceCallbacks;

import analytics.addcard.AddCardAnalytics;

import androidx.core.os.MessageDisplay;

public final class PaymentMethodDetailsMembersInjector {

    public static void injectCommonNavigator(PaymentMethodFragment instance, MaintenanceCallbacks arg1) {
        instance.commonNavigator = arg1;
    }

    public static void injectAlerterHandler(PaymentMethodFragment instance, MessageDisplay arg1) {
        instance.alerterHandler = arg1;
    }

    public static void injectTracker(PaymentMethodFragment instance, AddCardAnalytics arg1) {
        instance.tracker = arg1;
    }
}
