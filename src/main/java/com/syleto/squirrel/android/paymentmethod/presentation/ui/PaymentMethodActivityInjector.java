/*
 * One-method interface that PaymentMethodBaseActivity casts its component to before injecting
 * PaymentMethodActivity.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui;

public interface PaymentMethodActivityInjector {
    void inject(PaymentMethodActivity paymentMethodActivity);
}
