/*
 * Single-method contract that PartnerSecondaryBaseFragment casts its component to for injecting
 * the unlinked-account fragment.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

public interface PartnerSecondaryInjector {
    void inject(
            IdfmSubscriptionUnlinkedAccountFragment idfmSubscriptionUnlinkedAccountFragment);
}
