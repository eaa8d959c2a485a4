/*
 * Declares the call that CarpoolerChannelActivityBase.inject() makes on its component with the
 * concrete activity.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

public interface CarpoolerChannelActivityInjector {
  void inject(CarpoolerChannelActivity activity);
}
