/*
 * Three static setters assign injected values to ConsultSelectedCompanyFragment fields, one per
 * method, storing even null as given.
 */
package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.analytics3.CompanyAnalytics;

import app.network3.MaintenanceCallbacks;

/**
 * Setters write alerterHandler, commonNavigator and tracker.
 */
public final class CompanyScreenMembersInjector {
  public static void injectAlerterHandler(ConsultSelectedCompanyFragment instance,
      MessageDisplay alerterHandler) {
    // The argument is not checked, and a later call overwrites the field.
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ConsultSelectedCompanyFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(ConsultSelectedCompanyFragment instance,
      CompanyAnalytics tracker) {
    // The fields are written directly, so the fragment must make them visible to this package.
    instance.tracker = tracker;
  }
}
