package com.syleto.squirrel.android.tortalio.presentation.ui;

import app.network3.MaintenanceCallbacks;

import dagger.MembersInjector;

/**
 * Assigns commonNavigator directly, so that field must stay visible in this package.
 */
public final class TortaLioActivityMembersInjector implements MembersInjector<TortaLioActivity> {
    public static void injectCommonNavigator(TortaLioActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
