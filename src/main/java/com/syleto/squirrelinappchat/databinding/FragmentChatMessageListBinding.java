/*
 * Gives typed access to the message list, the text input, the send button and an inner
 * ConstraintLayout of fragment_chat_message_list. It also provides factories that inflate the
 * layout or bind an existing one. Overloads without a component delegate to deprecated overloads,
 * which are the only ones naming R.layout.fragment_chat_message_list. ViewDataBinding uses that id
 * to build the concrete subclass that fills these fields.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrelinappchat.R;

public abstract class FragmentChatMessageListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btSendNewMessage;

  @NonNull
  public final EditText etChatNewMessage;

  /**
   * A ConstraintLayout inside the layout tree, separate from the root ConstraintLayout that the
   * subclass keeps in its own field.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view parameters are stored in field order. The subclass supplies them from slots 4, 3, 2
   * and 1, so the positions must line up.
   */
  protected FragmentChatMessageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btSendNewMessage, EditText etChatNewMessage,
      ConstraintLayout linearLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSendNewMessage = btSendNewMessage;
    this.etChatNewMessage = etChatNewMessage;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentChatMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, while false uses root only
    // for layout parameters.
    return (FragmentChatMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_message_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentChatMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns a detached tree that the caller must attach through getRoot().
    return (FragmentChatMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_message_list, null, false, bindingComponent);
  }

  public static FragmentChatMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatMessageListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a fragment_chat_message_list layout, or the layout id will not
    // match it.
    return (FragmentChatMessageListBinding)bind(bindingComponent, view, R.layout.fragment_chat_message_list);
  }
}
