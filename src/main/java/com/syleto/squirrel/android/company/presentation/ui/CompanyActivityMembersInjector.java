package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

/**
 * injectTracker sets alerterHandler and injectViewModelFactory sets commonNavigator. Follow the
 * fields, not the names.
 */
public final class CompanyActivityMembersInjector {
  public static void injectTracker(CompanyActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectViewModelFactory(CompanyActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
