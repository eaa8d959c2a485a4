package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.analytics3.CompanyAnalytics;

import app.network3.MaintenanceCallbacks;

/**
 * Setters write alerterHandler, commonNavigator and tracker. None of the method names matches the
 * field it sets.
 */
public final class AffiliationSchemeActivityMembersInjector {
  public static void injectTracker(AffiliationSchemeActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectViewModelFactory(AffiliationSchemeActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectFeatureFlags(AffiliationSchemeActivity instance,
      CompanyAnalytics tracker) {
    instance.tracker = tracker;
  }
}
