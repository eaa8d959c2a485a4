/*
 * CrmChannelActivityBase.inject() casts its component to this type and passes in the
 * CRMChannelActivity.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

public interface CrmChannelActivityInjector {
  void inject(CRMChannelActivity activity);
}
