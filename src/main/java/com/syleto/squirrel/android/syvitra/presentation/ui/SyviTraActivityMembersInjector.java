/*
 * Fills a SyviTraActivity's commonNavigator from a Provider of MaintenanceCallbacks, by way of a
 * static setter that can also be called directly.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui;

import app.network3.MaintenanceCallbacks;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SyviTraActivityMembersInjector implements MembersInjector<SyviTraActivity> {
  private final Provider<MaintenanceCallbacks> commonNavigatorProvider;

  public SyviTraActivityMembersInjector(Provider<MaintenanceCallbacks> commonNavigatorProvider) {
    this.commonNavigatorProvider = commonNavigatorProvider;
  }

  @Override
  public void injectMembers(SyviTraActivity instance) {
    injectNavigator(instance, commonNavigatorProvider.get());
  }

  /**
   * The setter is named injectNavigator but writes the field commonNavigator.
   */
  public static void injectNavigator(SyviTraActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
