/*
 * Fills a TortaLioActivity's commonNavigator from a Provider. injectMembers takes a
 * MaintenanceCallbacks from the provider and passes it to a static setter that can also be called
 * directly.
 */
package com.syleto.squirrel.android.tortalio.presentation.ui;

import app.network3.MaintenanceCallbacks;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TortaLioActivityMembersInjector implements MembersInjector<TortaLioActivity> {
    private final Provider<MaintenanceCallbacks> commonNavigatorProvider;

    public TortaLioActivityMembersInjector(Provider<MaintenanceCallbacks> commonNavigatorProvider) {
        this.commonNavigatorProvider = commonNavigatorProvider;
    }

    @Override
    public void injectMembers(TortaLioActivity instance) {
        // A new get() happens every time injectMembers is invoked.
        injectCommonNavigator(instance, commonNavigatorProvider.get());
    }

    public static void injectCommonNavigator(TortaLioActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
