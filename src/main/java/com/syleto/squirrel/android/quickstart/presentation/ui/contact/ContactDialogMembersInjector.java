package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import app.network3.MaintenanceCallbacks;

import U8.a_2;

/**
 * Sets the alerter handler and navigator on a ContactsFragment. Unlike the other contact
 * fragments, no tracker is injected.
 */
public final class ContactDialogMembersInjector implements sn.b_2<ContactsFragment> {
  public static void injectAlerterHandler(ContactsFragment instance, a_2 alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(ContactsFragment instance, MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
