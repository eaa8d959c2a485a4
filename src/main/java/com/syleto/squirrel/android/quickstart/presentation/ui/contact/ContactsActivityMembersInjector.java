/*
 * A single static setter stores an alert handler in a ContactsActivity's field, overwriting any
 * earlier value.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import androidx.core.os.MessageDisplay;

public final class ContactsActivityMembersInjector {
  public static void injectAlerterHandler(ContactsActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
