package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.analytics3.CompanyAnalytics;

import app.network3.MaintenanceCallbacks;

/**
 * Setters write alerterHandler, commonNavigator and tracker. Method names differ from those
 * fields, so go by the assignments.
 */
public final class CompanyScreenMembersInjector {
  public static void injectTracker(ConsultSelectedCompanyFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectViewModelFactory(ConsultSelectedCompanyFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectFeatureFlags(ConsultSelectedCompanyFragment instance,
      CompanyAnalytics tracker) {
    instance.tracker = tracker;
  }
}
