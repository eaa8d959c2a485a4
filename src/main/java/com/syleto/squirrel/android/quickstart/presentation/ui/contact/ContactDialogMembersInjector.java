/*
 * Static setters write an alert handler and a navigator directly into a ContactsFragment's fields;
 * each call overwrites the previous value and stores null without any check.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

public final class ContactDialogMembersInjector {
  public static void injectAlerterHandler(ContactsFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ContactsFragment instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
