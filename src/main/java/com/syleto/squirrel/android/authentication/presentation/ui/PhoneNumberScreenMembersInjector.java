/*
 * One static setter that writes the alert handler into a LegalNoticeDialog field, storing null as
 * given.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;


public final class PhoneNumberScreenMembersInjector {
  public static void injectAlerterHandler(LegalNoticeDialog instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
