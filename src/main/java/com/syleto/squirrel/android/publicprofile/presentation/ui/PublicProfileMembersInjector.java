package com.syleto.squirrel.android.publicprofile.presentation.ui;

import injection.MembersInjector;

import app.network3.MaintenanceCallbacks;

/**
 * This setter assigns the field directly, so the field cannot be private, and a later call
 * overwrites it.
 */
public final class PublicProfileMembersInjector implements MembersInjector<PublicProfileActivity> {
  public static void injectCommonNavigator(PublicProfileActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
