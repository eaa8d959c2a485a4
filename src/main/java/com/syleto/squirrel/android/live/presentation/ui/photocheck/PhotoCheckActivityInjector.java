/*
 * Component type that Hilt_PhotoCheckActivity casts to and calls for injection.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck;

public interface PhotoCheckActivityInjector {
  void inject(PhotoCheckActivity photoCheckActivity);
}
