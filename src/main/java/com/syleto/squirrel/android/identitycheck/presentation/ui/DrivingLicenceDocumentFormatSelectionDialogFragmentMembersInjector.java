/*
 * A single static setter that stores a MessageDisplay straight into a
 * DrivingLicenceDocumentFormatSelectionDialogFragment field, null included.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import androidx.core.os.MessageDisplay;


public final class DrivingLicenceDocumentFormatSelectionDialogFragmentMembersInjector {
  public static void injectAlerterHandler(
      DrivingLicenceDocumentFormatSelectionDialogFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
