/*
 * A single static setter that assigns an IdentityVerificationTracker directly to a
 * DocumentCaptureSuccessScreenActivity field, with no null check.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import app.identity4.IdentityVerificationTracker;

public final class DocumentCaptureSuccessScreenActivityMembersInjector {
  public static void injectIdentityCheckTracker(DocumentCaptureSuccessScreenActivity instance,
      IdentityVerificationTracker identityCheckTracker) {
    instance.identityCheckTracker = identityCheckTracker;
  }
}
