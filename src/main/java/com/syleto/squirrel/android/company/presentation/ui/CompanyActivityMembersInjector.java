/*
 * Two static setters assign injected values to CompanyActivity fields. They do no checks, so null
 * is stored as given and repeat calls overwrite.
 */
package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;

/**
 * injectAlerterHandler sets alerterHandler and injectCommonNavigator sets commonNavigator.
 */
public final class CompanyActivityMembersInjector {
  public static void injectAlerterHandler(CompanyActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(CompanyActivity instance,
      MaintenanceCallbacks commonNavigator) {
    // The MaintenanceCallbacks parameter is stored under commonNavigator.
    instance.commonNavigator = commonNavigator;
  }
}
