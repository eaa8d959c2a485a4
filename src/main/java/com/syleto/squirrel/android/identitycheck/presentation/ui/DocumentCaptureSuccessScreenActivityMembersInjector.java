package com.syleto.squirrel.android.identitycheck.presentation.ui;

import app.identity4.IdentityVerificationTracker;
import sn.b_2;

/**
 * Assigns identityCheckTracker directly with no null check; the field must stay package-visible.
 */
public final class DocumentCaptureSuccessScreenActivityMembersInjector implements b_2<DocumentCaptureSuccessScreenActivity> {
  public static void injectIdentityCheckTracker(DocumentCaptureSuccessScreenActivity instance,
      IdentityVerificationTracker identityCheckTracker) {
    instance.identityCheckTracker = identityCheckTracker;
  }
}
