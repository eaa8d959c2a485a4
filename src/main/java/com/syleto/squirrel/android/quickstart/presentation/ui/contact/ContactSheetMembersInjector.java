/*
 * Static setters copy an alert handler, a navigator and an event tracker into the matching fields
 * of a PhoneNumberFragment, one field per call and with no checks.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import app.network3.MaintenanceCallbacks;
import quickstart.tracking.QuickstartEventTracker;

import androidx.core.os.MessageDisplay;

public final class ContactSheetMembersInjector {
  /**
   * A repeated call simply replaces the stored handler.
   */
  public static void injectAlerterHandler(PhoneNumberFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(PhoneNumberFragment instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(PhoneNumberFragment instance, QuickstartEventTracker tracker) {
    instance.tracker = tracker;
  }
}
