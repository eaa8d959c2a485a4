package com.syleto.squirrelpayment.payout.activity;

/**
 * Whatever generatedComponent() returns is cast to this type during PayoutTransferBalanceActivityBase injection.
 */
public interface PayoutTransferBalanceActivityInjector {
    void injectPayoutTransferBalanceActivity(
            PayoutTransferBalanceActivity payoutTransferBalanceActivity);
}
