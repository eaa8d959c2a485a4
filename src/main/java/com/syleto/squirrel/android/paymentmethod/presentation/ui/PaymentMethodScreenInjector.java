/*
 * One-method interface that PaymentMethodSecondaryBaseFragment casts its component to for
 * injecting the registration fragment.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui;

public interface PaymentMethodScreenInjector {
    void inject(
            PaymentMethodRegistrationFragment paymentMethodRegistrationFragment);
}
