package com.syleto.squirrel.android.identitycheck.presentation.ui;

public interface DocumentCaptureNameStepFragmentComponent {
  /**
   * BaseFragment casts generatedComponent() to this type before injecting.
   */
  void injectDocumentCaptureNameStepFragment(DocumentCaptureNameStepFragment activity);
}
