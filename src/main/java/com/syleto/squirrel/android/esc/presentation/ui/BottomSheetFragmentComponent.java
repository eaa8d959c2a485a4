/*
 * Declares one injection entry point that fills a DrivingLicenceCaptureStepFragment's fields.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

public interface BottomSheetFragmentComponent {
  void injectDrivingLicenceCaptureStepFragment(
      DrivingLicenceCaptureStepFragment activity);
}
