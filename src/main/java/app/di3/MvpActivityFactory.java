/*
 * Wraps the plain Activity as an MvpActivity through provideActivityHost on the given
 * PayoutFeatureFlagModule, and rejects a null result.
 */
package app.di3;

import android.app.Activity;

import app.lifecycle.MvpActivity;

import dagger.internal.Preconditions;

public final class MvpActivityFactory {
  public static MvpActivity<?> provideMvpActivity(PayoutFeatureFlagModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideActivityHost(activity));
  }
}
