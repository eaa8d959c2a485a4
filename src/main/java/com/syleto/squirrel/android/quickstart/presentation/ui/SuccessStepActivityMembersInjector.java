/*
 * Static setters that write the common navigator and the QuickstartEventTracker into a
 * SuccessStepActivity's fields, assigning each argument directly with no checks.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui;

import quickstart.tracking.QuickstartEventTracker;

import app.network3.MaintenanceCallbacks;


public final class SuccessStepActivityMembersInjector {
  public static void injectCommonNavigator(SuccessStepActivity instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(SuccessStepActivity instance, QuickstartEventTracker tracker) {
    instance.tracker = tracker;
  }
}
