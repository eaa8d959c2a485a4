package app.payout.balance;

/**
 * Cast target for the fragment component. inject fills BalanceFragment's members.
 */
public interface BalanceFragmentInjector {
    void inject(BalanceFragment balanceFragment);
}
