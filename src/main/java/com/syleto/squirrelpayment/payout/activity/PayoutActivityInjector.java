package com.syleto.squirrelpayment.payout.activity;

/**
 * Whatever generatedComponent() returns is cast to this type in PayoutActivityBase.injectActivity.
 */
public interface PayoutActivityInjector {
    void injectPayoutActivity(
            PayoutActivity payoutActivity);
}
