package com.syleto.squirrel.android.live.presentation.ui;

/**
 * CancellationConfirmationDialogBase casts l0() to this type, so l0() must return an
 * implementation of it.
 */
public interface CancellationConfirmationDialogComponent {
  void inject(CancellationConfirmationDialog dialog);
}
