/*
 * Static setters put a MessageDisplay and a MaintenanceCallbacks into SelectCompanyFragment's
 * alerterHandler and commonNavigator.
 */
package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

/**
 * Direct field setters.
 */
public final class CompanyFragmentMembersInjector {
  public static void injectAlerterHandler(SelectCompanyFragment instance, MessageDisplay alerterHandler) {
    // Repeat calls overwrite the field, and nothing is validated.
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(SelectCompanyFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
