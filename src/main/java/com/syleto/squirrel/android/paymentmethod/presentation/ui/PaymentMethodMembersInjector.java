/*
 * One stateless static setter that stores a FeatureFlagProvider in a PaymentMethodActivity's
 * viewModelFactory field, replacing any earlier value.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui;

import app.network3.FeatureFlagProvider;

public final class PaymentMethodMembersInjector {

    public static void injectViewModelFactory(PaymentMethodActivity instance, FeatureFlagProvider arg1) {
        instance.viewModelFactory = arg1;
    }
}
