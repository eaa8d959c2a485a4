package app.di3;

import android.app.Activity;

import app.lifecycle.MvpActivity;

/**
 * The payout feature flag module builds the MVP activity host from the plain activity.
 */
public final class MvpActivityFactory implements En.c_2<MvpActivity<?>> {
  public static MvpActivity<?> provideMvpActivity(PayoutFeatureFlagModule module, Activity activity) {
    return En.e_2.d(module.provideActivityHost(activity));
  }
}
