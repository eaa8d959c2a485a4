package com.syleto.squirrelpayment.payout.fragment;

/**
 * Cast target for the fragment component. inject fills PayoutAddAccountFragment's members.
 */
public interface PayoutAddAccountFragmentInjector {
    void inject(PayoutAddAccountFragment payoutAddAccountFragment);
}
