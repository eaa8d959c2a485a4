/*
 * Declares a single inject method that takes a DocumentCaptureDocumentTypeStepFragment.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

public interface DocumentCaptureDocumentTypeStepComponent {
  void inject(DocumentCaptureDocumentTypeStepFragment fragment);
}
