/*
 * Declares one method that injects a DrivingLicenceDocumentFormatSelectionDialogFragment's
 * members.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface ProfileFragmentComponent {

  void injectDrivingLicenceDocumentFormatSelectionDialogFragment(
      DrivingLicenceDocumentFormatSelectionDialogFragment activity);
}
