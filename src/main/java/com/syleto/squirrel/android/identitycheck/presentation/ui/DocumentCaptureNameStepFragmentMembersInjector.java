/*
 * Static setters that write a MessageDisplay, a MaintenanceCallbacks and an
 * IdentityVerificationTracker into a DocumentCaptureNameStepFragment's non-private fields. Each
 * call sets one field without checks, so the calls can run in any order.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.identity4.IdentityVerificationTracker;
import app.network3.MaintenanceCallbacks;

public final class DocumentCaptureNameStepFragmentMembersInjector {
  public static void injectAlerterHandler(DocumentCaptureNameStepFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(DocumentCaptureNameStepFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectIdentityCheckTracker(DocumentCaptureNameStepFragment instance,
      IdentityVerificationTracker identityCheckTracker) {
    // The tracker type here is IdentityVerificationTracker, and null is stored unchanged.
    instance.identityCheckTracker = identityCheckTracker;
  }
}
