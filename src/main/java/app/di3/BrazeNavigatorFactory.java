/*
 * Asks the passed DeviceContextModule instance for a BrazeNavigator built from the Context, and
 * throws a NullPointerException if the result is null.
 */
package app.di3;

import android.content.Context;

import referral.navigation.BrazeNavigator;

import dagger.internal.Preconditions;

public final class BrazeNavigatorFactory {
  public static BrazeNavigator provideBrazeNavigator(DeviceContextModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideBrazeNavigator(context));
  }
}
