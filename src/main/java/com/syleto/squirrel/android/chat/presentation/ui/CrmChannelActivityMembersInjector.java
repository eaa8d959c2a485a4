package com.syleto.squirrel.android.chat.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

/**
 * Plain field setters. The method names do not match the fields they write; follow the
 * assignments.
 */
public final class CrmChannelActivityMembersInjector {
  public static void injectTracker(CRMChannelActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectViewModelFactory(CRMChannelActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
