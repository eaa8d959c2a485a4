/*
 * Exposes the loader ProgressBar and the RecyclerView of fragment_chat_conversation_list, and
 * provides inflate and bind factories for that layout. The default-component overloads forward to
 * deprecated overloads that hand the layout id to ViewDataBinding. ViewDataBinding builds the
 * concrete subclass, which fills both fields before the binding is returned.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrelinappchat.R;

public abstract class FragmentChatConversationListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The progress bar comes first here even though it sits in slot 2 of the subclass's table, so
   * callers must keep this positional order.
   */
  protected FragmentChatConversationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pbLoader, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoader = pbLoader;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentChatConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, while false only borrows
    // root's layout parameters.
    return (FragmentChatConversationListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_conversation_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentChatConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The result is unattached, so the fragment must return or add getRoot() itself.
    return (FragmentChatConversationListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_conversation_list, null, false, bindingComponent);
  }

  public static FragmentChatConversationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatConversationListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view passed in must be the root of an inflated fragment_chat_conversation_list layout.
    return (FragmentChatConversationListBinding)bind(bindingComponent, view, R.layout.fragment_chat_conversation_list);
  }
}
