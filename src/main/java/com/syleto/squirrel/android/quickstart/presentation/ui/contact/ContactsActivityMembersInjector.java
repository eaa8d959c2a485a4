package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import U8.a_2;

/**
 * Only the alerter handler is set here; there is no navigator or tracker.
 */
public final class ContactsActivityMembersInjector implements sn.b_2<ContactsActivity> {
  public static void injectAlerterHandler(ContactsActivity instance, a_2 alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
