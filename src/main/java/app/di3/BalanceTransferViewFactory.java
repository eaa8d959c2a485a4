/*
 * Gets a BalanceTransferView from provideFeatureFlagPayout on the given PayoutFeatureFlagModule
 * instance, using the activity and the FeatureFlagProvider, and returns it through En.e_2.d.
 */
package app.di3;

import app.lifecycle.MvpActivity;
import app.network3.FeatureFlagProvider;
import balancetransfer.view.BalanceTransferView;

public final class BalanceTransferViewFactory implements En.c_2<BalanceTransferView> {
  public static BalanceTransferView provideBalanceTransferView(PayoutFeatureFlagModule module,
      MvpActivity<?> mvpActivity, FeatureFlagProvider featureFlagProvider) {
    return En.e_2.d(module.provideFeatureFlagPayout(mvpActivity, featureFlagProvider));
  }
}
