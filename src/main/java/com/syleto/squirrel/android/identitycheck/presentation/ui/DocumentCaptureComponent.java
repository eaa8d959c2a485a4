/*
 * Declares a single inject method that takes a DocumentCaptureActivity.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

public interface DocumentCaptureComponent {
  void inject(DocumentCaptureActivity activity);
}
