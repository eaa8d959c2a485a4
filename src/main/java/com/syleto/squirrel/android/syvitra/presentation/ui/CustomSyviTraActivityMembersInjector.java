package com.syleto.squirrel.android.syvitra.presentation.ui;

import app.network3.MaintenanceCallbacks;

import dagger.MembersInjector;

/**
 * Assigns commonNavigator directly, so the field must stay visible in this package.
 */
public final class CustomSyviTraActivityMembersInjector implements
        MembersInjector<CustomSyviTraActivity> {
  public static void injectCommonNavigator(CustomSyviTraActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
