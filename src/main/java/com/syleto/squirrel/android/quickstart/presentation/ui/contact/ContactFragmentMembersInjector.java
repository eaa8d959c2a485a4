/*
 * Static setters assign an alert handler, a navigator and an event tracker directly into a
 * MultiplePhoneNumbersFragment's fields, which must therefore be visible from this package.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import app.network3.MaintenanceCallbacks;
import quickstart.tracking.QuickstartEventTracker;

import androidx.core.os.MessageDisplay;

public final class ContactFragmentMembersInjector {
  public static void injectAlerterHandler(MultiplePhoneNumbersFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(MultiplePhoneNumbersFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  /**
   * Overwrites any earlier tracker; a null argument is stored as is.
   */
  public static void injectTracker(MultiplePhoneNumbersFragment instance, QuickstartEventTracker tracker) {
    instance.tracker = tracker;
  }
}
