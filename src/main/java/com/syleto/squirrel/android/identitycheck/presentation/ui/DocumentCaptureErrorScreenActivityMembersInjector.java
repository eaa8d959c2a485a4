/*
 * Writes the given IdentityVerificationTracker into a DocumentCaptureErrorScreenActivity's
 * identityCheckTracker field, overwriting any earlier value without a null check.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import app.identity4.IdentityVerificationTracker;

public final class DocumentCaptureErrorScreenActivityMembersInjector {
  public static void injectIdentityCheckTracker(DocumentCaptureErrorScreenActivity instance,
      IdentityVerificationTracker identityCheckTracker) {
    instance.identityCheckTracker = identityCheckTracker;
  }
}
