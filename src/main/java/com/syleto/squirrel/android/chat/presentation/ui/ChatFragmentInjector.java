/*
 * Declares the call that ChatFragmentBase.inject() makes on its component with the concrete
 * fragment.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

public interface ChatFragmentInjector {
  void inject(ChatChannelsFragment fragment);
}
