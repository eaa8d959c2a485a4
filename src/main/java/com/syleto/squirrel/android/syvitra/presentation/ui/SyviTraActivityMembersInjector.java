package com.syleto.squirrel.android.syvitra.presentation.ui;

import app.network3.MaintenanceCallbacks;

import dagger.MembersInjector;

/**
 * Writes commonNavigator directly, so the field must stay visible in this package.
 */
public final class SyviTraActivityMembersInjector implements MembersInjector<SyviTraActivity> {
  public static void injectNavigator(SyviTraActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
