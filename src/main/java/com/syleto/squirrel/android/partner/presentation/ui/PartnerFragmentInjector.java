/*
 * One-method interface that PartnerPrimaryBaseFragment casts its component to in order to inject
 * the linked-account fragment.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

public interface PartnerFragmentInjector {
    void inject(IdfmSubscriptionLinkedAccountFragment idfmSubscriptionLinkedAccountFragment);
}
