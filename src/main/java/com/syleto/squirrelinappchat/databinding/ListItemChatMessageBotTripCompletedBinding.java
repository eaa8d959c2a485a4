/*
 * Gives typed access to the one TextView in the list_item_chat_message_bot_trip_completed layout
 * and provides static factories that either inflate that layout or wrap a view already inflated
 * from it. Every factory without a binding component fetches DataBindingUtil.getDefaultComponent()
 * and forwards to the matching deprecated overload. That overload calls ViewDataBinding.bind or
 * inflateInternal with this layout's resource id and casts the result to this type. The concrete
 * subclass supplies the TextView through the protected constructor.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.syleto.squirrelinappchat.R;

public abstract class ListItemChatMessageBotTripCompletedBinding extends ViewDataBinding {
  public final TextView tvListItemChatMessageBotText;

  /**
   * Hands the component, the root view and the count of observed fields to ViewDataBinding. The
   * subclass passes 0 for that count, so nothing is observed.
   */
  protected ListItemChatMessageBotTripCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvListItemChatMessageBotText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvListItemChatMessageBotText = tvListItemChatMessageBotText;
  }

  /**
   * Binds a view that is already inflated. It passes DataBindingUtil.getDefaultComponent() as the binding component, as every
   * non-deprecated overload here does.
   */
  public static ListItemChatMessageBotTripCompletedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * params and the caller must add the view itself.
   */
  public static ListItemChatMessageBotTripCompletedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageBotTripCompletedBinding bind(View view, Object bindingComponent) {
    return (ListItemChatMessageBotTripCompletedBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.list_item_chat_message_bot_trip_completed);
  }

  @Deprecated
  public static ListItemChatMessageBotTripCompletedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ListItemChatMessageBotTripCompletedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_bot_trip_completed, root, attachToRoot, bindingComponent);
  }

  public static ListItemChatMessageBotTripCompletedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageBotTripCompletedBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // A null root and false give a view with no parent and no layout params taken from one.
    return (ListItemChatMessageBotTripCompletedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_bot_trip_completed, null, false, bindingComponent);
  }
}
