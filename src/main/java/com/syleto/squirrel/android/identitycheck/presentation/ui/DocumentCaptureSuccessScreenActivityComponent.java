/*
 * Declares one method that injects a DocumentCaptureSuccessScreenActivity's members.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

public interface DocumentCaptureSuccessScreenActivityComponent {
  void injectDocumentCaptureSuccessScreenActivity(DocumentCaptureSuccessScreenActivity activity);
}
