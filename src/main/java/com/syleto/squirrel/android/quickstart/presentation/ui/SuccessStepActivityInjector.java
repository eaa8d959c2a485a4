/*
 * Contract the base class casts its component to; injectActivity injects a SuccessStepActivity.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui;

public interface SuccessStepActivityInjector {
  void injectActivity(SuccessStepActivity activity);
}
