/*
 * Contract through which the activity component injects SyviTraSuccessActivity.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui;

public interface SyviTraSuccessActivityInjector {
  void inject(SyviTraSuccessActivity target);
}
