/*
 * Component type that Hilt_PhotoCheckFragmentStepTwo casts to and calls for injection.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck;

public interface PhotoCheckStepTwoInjector {
  void inject(PhotoCheckCameraFragment fragment);
}
