package com.syleto.squirrelinappchat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.list_item_chat_message_user_failed_status, the failed-to-send item. No view of the layout has an id, so only the root is
 * exposed.
 */
public abstract class ListItemChatMessageUserFailedStatusBinding extends ViewDataBinding {
  protected ListItemChatMessageUserFailedStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
