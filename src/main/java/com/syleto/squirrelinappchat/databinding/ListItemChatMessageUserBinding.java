/*
 * Gives typed access to the message TextView of the list_item_chat_message_user layout and offers
 * static factories that inflate that layout or bind to a view already inflated from it. The
 * factories without a binding component pass DataBindingUtil.getDefaultComponent() to deprecated
 * overloads. Those call ViewDataBinding.bind or inflateInternal with this layout id and cast the
 * result to this class. The concrete subclass supplies the view through the protected constructor.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.syleto.squirrelinappchat.R;

public abstract class ListItemChatMessageUserBinding extends ViewDataBinding {
  public final TextView tvListItemChatMessageText;

  /**
   * Forwards the component, the root and the observed-field count to ViewDataBinding. The subclass
   * passes 0 for the count.
   */
  protected ListItemChatMessageUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvListItemChatMessageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvListItemChatMessageText = tvListItemChatMessageText;
  }

  /**
   * Binds a view that is already inflated, passing DataBindingUtil.getDefaultComponent() as the binding component like the other
   * non-deprecated overloads.
   */
  public static ListItemChatMessageUserBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemChatMessageUserBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageUserBinding bind(View view, Object bindingComponent) {
    // The cast throws ClassCastException if the binding for the view is of another class.
    return (ListItemChatMessageUserBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.list_item_chat_message_user);
  }

  @Deprecated
  public static ListItemChatMessageUserBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ListItemChatMessageUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_user, root, attachToRoot, bindingComponent);
  }

  public static ListItemChatMessageUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageUserBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // A null root and false leave the view unattached, with no layout params from a parent.
    return (ListItemChatMessageUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_user, null, false, bindingComponent);
  }
}
