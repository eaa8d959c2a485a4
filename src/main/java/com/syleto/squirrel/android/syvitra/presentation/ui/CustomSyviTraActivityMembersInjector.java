/*
 * Fills a CustomSyviTraActivity's commonNavigator from a Provider. injectMembers asks the provider
 * for a MaintenanceCallbacks and passes it to the static setter. The setter can also be called on
 * its own to assign a value directly.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui;

import app.network3.MaintenanceCallbacks;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CustomSyviTraActivityMembersInjector implements
        MembersInjector<CustomSyviTraActivity> {
  private final Provider<MaintenanceCallbacks> commonNavigatorProvider;

  public CustomSyviTraActivityMembersInjector(Provider<MaintenanceCallbacks> commonNavigatorProvider) {
    this.commonNavigatorProvider = commonNavigatorProvider;
  }

  @Override
  public void injectMembers(CustomSyviTraActivity instance) {
    // get() runs on each injectMembers call, so the value comes from the provider at injection
    // time.
    injectCommonNavigator(instance, commonNavigatorProvider.get());
  }

  public static void injectCommonNavigator(CustomSyviTraActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
