/*
 * Declares a single method that injects the members of a
 * DrivingLicenceDocumentFormatSelectionDialogFragment.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

public interface DrivingLicenceDocumentFormatSelectionDialogFragmentComponent {
  void injectDrivingLicenceDocumentFormatSelectionDialogFragment(
      DrivingLicenceDocumentFormatSelectionDialogFragment activity);
}
