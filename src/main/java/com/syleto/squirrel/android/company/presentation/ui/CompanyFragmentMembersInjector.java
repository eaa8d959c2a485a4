package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

/**
 * Direct field setters. Their names differ from the fields assigned, so rely on the assignments.
 */
public final class CompanyFragmentMembersInjector {
  public static void injectTracker(SelectCompanyFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectViewModelFactory(SelectCompanyFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
