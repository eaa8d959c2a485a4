/*
 * Gives typed access to the five views of the chat_list_item layout, including a BadgeImageView
 * from a separate UI library. It also supplies factories that inflate that layout or bind an
 * existing instance of it. The shorter inflate and bind overloads substitute the default binding
 * component and call the deprecated overloads. Those pass R.layout.chat_list_item to
 * ViewDataBinding, so the matching concrete binding is created and its constructor fills these
 * fields.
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

public abstract class ChatListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatChevron;

  @NonNull
  public final TextView chatContactLastMessageTime;

  @NonNull
  public final TextView chatContactName;

  /**
   * The subclass casts slot 1 to BadgeImageView, so the layout must declare this exact view class
   * for that id.
   */
  @NonNull
  public final BadgeImageView chatContactPicture;

  @NonNull
  public final TextView chatNumPendingRequests;

  /**
   * The parameters follow the order of the fields, not the slot order in which the subclass finds
   * the views, so a subclass must match them by position.
   */
  protected ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatChevron, TextView chatContactLastMessageTime, TextView chatContactName,
      BadgeImageView chatContactPicture, TextView chatNumPendingRequests) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatChevron = chatChevron;
    this.chatContactLastMessageTime = chatContactLastMessageTime;
    this.chatContactName = chatContactName;
    this.chatContactPicture = chatContactPicture;
    this.chatNumPendingRequests = chatNumPendingRequests;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to root.
    return (ChatListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // There is no parent, so the inflated item stays detached until an adapter or caller adds
    // getRoot() somewhere.
    return (ChatListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_list_item, null, false, bindingComponent);
  }

  public static ChatListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a chat_list_item layout, because the layout id decides which
    // binding class is built.
    return (ChatListItemBinding)bind(bindingComponent, view, R.layout.chat_list_item);
  }
}
