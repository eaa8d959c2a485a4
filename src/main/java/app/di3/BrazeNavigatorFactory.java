package app.di3;

import android.content.Context;

import referral.navigation.BrazeNavigator;

/**
 * The navigator comes from the device context module and is built from the given context.
 */
public final class BrazeNavigatorFactory implements En.c_2<BrazeNavigator> {
  public static BrazeNavigator provideBrazeNavigator(DeviceContextModule module, Context context) {
    return En.e_2.d(module.provideDeviceContext(context));
  }
}
