package com.syleto.squirrel.android.live.presentation.ui.photocheck;

/**
 * Hilt_PhotoCheckConfirmationFragment casts its component to this type; a mismatch throws
 * ClassCastException.
 */
public interface PhotoCheckStepThreeInjector {
  void inject(PhotoCheckConfirmationFragment fragment);
}
