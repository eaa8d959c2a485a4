/*
 * One-method interface that PaymentMethodBaseFragment casts its component to for injecting
 * PaymentMethodFragment.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui;

public interface PaymentMethodFragmentInjector {
    void inject(PaymentMethodFragment paymentMethodFragment);
}
