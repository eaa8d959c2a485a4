package com.syleto.squirrelinappchat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.list_item_chat_message_bot_change_empty, the bot message that carries no change. No view of the layout has an id, so only the root is
 * exposed.
 */
public abstract class ListItemChatMessageBotChangeEmptyBinding extends ViewDataBinding {
  protected ListItemChatMessageBotChangeEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
