/*
 * Abstract typed binding for the user-status chat item layout: static factories inflate that
 * layout or wrap a view already inflated from it through ViewDataBinding, and cast the result to
 * this type. The non-deprecated overloads only add DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones, which do the work.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.syleto.squirrelinappchat.R;

/**
 * Typed holder for R.layout.list_item_chat_message_user_status. Its one exposed view is the
 * elapsed-time text, assigned once in the constructor.
 */
public abstract class ListItemChatMessageUserStatusBinding extends ViewDataBinding {
  public final TextView tvElapsedTime;

  /**
   * The implementing class passes 0 observable fields and the elapsed-time TextView it cast from
   * slot 1 of its bindings array.
   */
  protected ListItemChatMessageUserStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvElapsedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvElapsedTime = tvElapsedTime;
  }

  /**
   * Binds a view that is already inflated, passing DataBindingUtil.getDefaultComponent() as the binding component as the other
   * non-deprecated overloads do.
   */
  public static ListItemChatMessageUserStatusBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemChatMessageUserStatusBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageUserStatusBinding bind(View view, Object bindingComponent) {
    // The layout id passed here selects which binding is built, so the cast holds only for a view
    // inflated from the user-status layout.
    return (ListItemChatMessageUserStatusBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.list_item_chat_message_user_status);
  }

  @Deprecated
  public static ListItemChatMessageUserStatusBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ListItemChatMessageUserStatusBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_user_status, root, attachToRoot, bindingComponent);
  }

  public static ListItemChatMessageUserStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageUserStatusBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With a null root and attachToRoot false the view comes back detached, without parent layout
    // params, so the caller must add it to a parent.
    return (ListItemChatMessageUserStatusBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_user_status, null, false, bindingComponent);
  }
}
