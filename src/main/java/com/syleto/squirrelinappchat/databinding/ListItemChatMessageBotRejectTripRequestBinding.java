/*
 * Declares the typed view fields of the reject-trip-request chat item, plus static entry points
 * that create a binding by inflating R.layout.list_item_chat_message_bot_reject_trip_request or by
 * attaching to an existing view. Each overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads pass the layout id to
 * ViewDataBinding, which resolves the concrete binding object. The constructor only stores the
 * views it receives, so a subclass must pass them in its parameter order.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrelinappchat.R;

public abstract class ListItemChatMessageBotRejectTripRequestBinding extends ViewDataBinding {
  @NonNull
  public final BadgeImageView ivLogo;

  /**
   * In the implementation shown, this field receives slot 0 of the bindings array, which is the
   * root view of the layout rather than a child.
   */
  @NonNull
  public final LinearLayout llChangeTimeContainer;

  @NonNull
  public final TextView tvDepartureDate;

  @NonNull
  public final TextView tvRejectRequestDescription;

  @NonNull
  public final TextView tvRejectRequestReason;

  @NonNull
  public final TextView tvRejectRequestTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the
   * implementation shown passes 0 because it binds no variables.
   */
  protected ListItemChatMessageBotRejectTripRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BadgeImageView ivLogo, LinearLayout llChangeTimeContainer,
      TextView tvDepartureDate, TextView tvRejectRequestDescription, TextView tvRejectRequestReason,
      TextView tvRejectRequestTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.llChangeTimeContainer = llChangeTimeContainer;
    this.tvDepartureDate = tvDepartureDate;
    this.tvRejectRequestDescription = tvRejectRequestDescription;
    this.tvRejectRequestReason = tvRejectRequestReason;
    this.tvRejectRequestTitle = tvRejectRequestTitle;
  }

  public static ListItemChatMessageBotRejectTripRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemChatMessageBotRejectTripRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached: the overload below passes null as the
    // root and false for attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChatMessageBotRejectTripRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemChatMessageBotRejectTripRequestBinding>inflateInternal(inflater, R.layout.list_item_chat_message_bot_reject_trip_request, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemChatMessageBotRejectTripRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemChatMessageBotRejectTripRequestBinding>inflateInternal(inflater, R.layout.list_item_chat_message_bot_reject_trip_request, null, false, component);
  }

  /**
   * The view must belong to this layout, because the same layout id is handed on to the lookup and
   * the result is cast to this type.
   */
  public static ListItemChatMessageBotRejectTripRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageBotRejectTripRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemChatMessageBotRejectTripRequestBinding)bind(component, view, R.layout.list_item_chat_message_bot_reject_trip_request);
  }
}
