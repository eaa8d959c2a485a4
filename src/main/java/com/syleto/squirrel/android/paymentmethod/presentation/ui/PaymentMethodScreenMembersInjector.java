/*
 * Static setters for the four injected fields of a PaymentMethodRegistrationFragment. The class
 * keeps no providers or state, so the caller supplies every value and picks the order of calls.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui;

import app.network3.MaintenanceCallbacks;

import analytics.addcard.AddCardAnalytics;

import androidx.core.os.MessageDisplay;

public final class PaymentMethodScreenMembersInjector {

    public static void injectCommonNavigator(
            PaymentMethodRegistrationFragment instance, MaintenanceCallbacks arg1) {
        instance.commonNavigator = arg1;
    }

    public static void injectAlerterHandler(
            PaymentMethodRegistrationFragment instance, MessageDisplay arg1) {
        instance.alerterHandler = arg1;
    }

    public static void injectProcessAdyen3DS2Challenge(
            PaymentMethodRegistrationFragment instance, AdyenActionHandler arg1) {
        // Plain field write, so calling it again replaces the earlier handler.
        instance.processAdyen3DS2Challenge = arg1;
    }

    public static void injectTracker(
            PaymentMethodRegistrationFragment instance, AddCardAnalytics arg1) {
        instance.tracker = arg1;
    }
}
