/*
 * Declares a single inject method that takes a DocumentCaptureErrorScreenActivity.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

public interface DocumentCaptureErrorScreenComponent {
  void inject(DocumentCaptureErrorScreenActivity errorScreenActivity);
}
