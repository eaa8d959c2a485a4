/*
 * Static setters assign a MessageDisplay, a MaintenanceCallbacks and a CompanyAnalytics to
 * AffiliationSchemeActivity fields, one per method.
 */
package com.syleto.squirrel.android.company.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.analytics3.CompanyAnalytics;

import app.network3.MaintenanceCallbacks;

/**
 * Setters write alerterHandler, commonNavigator and tracker.
 */
public final class AffiliationSchemeActivityMembersInjector {
  public static void injectAlerterHandler(AffiliationSchemeActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(AffiliationSchemeActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(AffiliationSchemeActivity instance,
      CompanyAnalytics tracker) {
    // Each setter only assigns, so a repeated call replaces the field and null passes through
    // unchanged.
    instance.tracker = tracker;
  }
}
