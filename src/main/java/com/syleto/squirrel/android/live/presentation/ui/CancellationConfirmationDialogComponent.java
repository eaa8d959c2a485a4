package com.syleto.squirrel.android.live.presentation.ui;

/**
 * CancellationConfirmationDialogBase casts generatedComponent() to this type, so generatedComponent() must return an
 * implementation of it.
 */
public interface CancellationConfirmationDialogComponent {
  void inject(CancellationConfirmationDialog dialog);
}
