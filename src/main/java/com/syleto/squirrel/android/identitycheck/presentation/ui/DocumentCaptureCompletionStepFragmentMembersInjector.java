/*
 * Two static setters each write one field of a DocumentCaptureCompletionStepFragment: a
 * MaintenanceCallbacks into commonNavigator and an IdentityVerificationTracker into
 * identityCheckTracker. Each assigns its argument as given, with no null check, and overwrites any
 * earlier value.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import app.identity4.IdentityVerificationTracker;

import app.network3.MaintenanceCallbacks;

public final class DocumentCaptureCompletionStepFragmentMembersInjector {
  public static void injectCommonNavigator(DocumentCaptureCompletionStepFragment instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectIdentityCheckTracker(DocumentCaptureCompletionStepFragment instance,
      IdentityVerificationTracker identityCheckTracker) {
    instance.identityCheckTracker = identityCheckTracker;
  }
}
