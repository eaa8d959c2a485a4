/*
 * Gives typed access to the five views of list_item_chat_conversation: a chevron, a BadgeImageView
 * for the contact picture, and three text views. It also offers factories that inflate the layout
 * or bind an already inflated one. The overloads that take no component pass the default component
 * to the deprecated overloads. Only those deprecated overloads give ViewDataBinding the layout id,
 * and ViewDataBinding uses it to create the concrete subclass that fills these fields.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrelinappchat.R;

public abstract class ListItemChatConversationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChatChevron;

  /**
   * The subclass casts slot 1 to this type, so the layout's iv_chat_contact_picture must be a
   * BadgeImageView or construction fails with a ClassCastException.
   */
  @NonNull
  public final BadgeImageView ivChatContactPicture;

  @NonNull
  public final TextView tvChatContactLastMessage;

  @NonNull
  public final TextView tvChatContactName;

  @NonNull
  public final TextView tvChatNumPendingRequests;

  /**
   * Parameters arrive in field order, while the subclass reads them from slots 4, 1, 3, 2 and 5,
   * so a subclass must match them by position.
   */
  protected ListItemChatConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivChatChevron, BadgeImageView ivChatContactPicture,
      TextView tvChatContactLastMessage, TextView tvChatContactName,
      TextView tvChatNumPendingRequests) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChatChevron = ivChatChevron;
    this.ivChatContactPicture = ivChatContactPicture;
    this.tvChatContactLastMessage = tvChatContactLastMessage;
    this.tvChatContactName = tvChatContactName;
    this.tvChatNumPendingRequests = tvChatNumPendingRequests;
  }

  @NonNull
  public static ListItemChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot follows LayoutInflater: true adds the item to root, while false only applies
    // root's layout parameters.
    return (ListItemChatConversationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_conversation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the item stays detached until a caller adds getRoot() to a container.
    return (ListItemChatConversationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_conversation, null, false, bindingComponent);
  }

  public static ListItemChatConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatConversationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a list_item_chat_conversation layout for the layout id to
    // select this binding.
    return (ListItemChatConversationBinding)bind(bindingComponent, view, R.layout.list_item_chat_conversation);
  }
}
