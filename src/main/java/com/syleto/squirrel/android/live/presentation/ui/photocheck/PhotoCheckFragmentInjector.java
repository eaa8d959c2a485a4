/*
 * Component type that Hilt_PhotoCheckFragmentStepOne casts to and calls for injection.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck;

public interface PhotoCheckFragmentInjector {
  void inject(PhotoCheckIntroFragment fragment);
}
