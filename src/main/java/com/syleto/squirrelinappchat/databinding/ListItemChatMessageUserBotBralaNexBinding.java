/*
 * Abstract typed binding for the new-trip-request bot chat item layout: its views sit in final
 * fields, and static factories either inflate that layout or wrap a view already inflated from it
 * through ViewDataBinding. Each non-deprecated factory only adds
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated overload, which does the
 * work and casts the concrete binding it gets back to this type.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.syleto.android.ui.badgeimageview.BadgeImageView;
import com.syleto.squirrelinappchat.R;

/**
 * Typed holder for R.layout.list_item_chat_message_user_bot_new_trip_request. It exposes the
 * logo, departure date, arrow, details container, pickup and dropoff dates and places, passenger
 * count icon and text, and a guideline. All are assigned once in the constructor.
 */
public abstract class ListItemChatMessageUserBotBralaNexBinding extends ViewDataBinding {
  public final ConstraintLayout clDetailsContainer;

  public final Guideline guideline;

  public final ImageView ivArrow;

  public final BadgeImageView ivLogo;

  public final ImageView ivPassengerCount;

  public final TextView tvDepartureDate;

  public final TextView tvDropoff;

  public final TextView tvDropoffDate;

  public final TextView tvPassengerCount;

  public final TextView tvPickup;

  public final TextView tvPickupDate;

  /**
   * Arguments come in alphabetical order of field name, not in the order of the implementing
   * class's id table, so each cast view must be passed in exactly this order; for example
   * guideline comes second though its view sits at slot 11.
   */
  protected ListItemChatMessageUserBotBralaNexBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDetailsContainer, Guideline guideline,
      ImageView ivArrow, BadgeImageView ivLogo, ImageView ivPassengerCount, TextView tvDepartureDate,
      TextView tvDropoff, TextView tvDropoffDate, TextView tvPassengerCount, TextView tvPickup,
      TextView tvPickupDate) {
    // _localFieldCount is the number of observable fields the base class tracks; the implementing
    // class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDetailsContainer = clDetailsContainer;
    this.guideline = guideline;
    this.ivArrow = ivArrow;
    this.ivLogo = ivLogo;
    this.ivPassengerCount = ivPassengerCount;
    this.tvDepartureDate = tvDepartureDate;
    this.tvDropoff = tvDropoff;
    this.tvDropoffDate = tvDropoffDate;
    this.tvPassengerCount = tvPassengerCount;
    this.tvPickup = tvPickup;
    this.tvPickupDate = tvPickupDate;
  }

  /**
   * Binds a view that is already inflated, passing DataBindingUtil.getDefaultComponent() as the binding component like the other
   * non-deprecated overloads.
   */
  public static ListItemChatMessageUserBotBralaNexBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater.inflate, root supplies the layout params, and the row is added to root
   * only when attachToRoot is true.
   */
  public static ListItemChatMessageUserBotBralaNexBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageUserBotBralaNexBinding bind(View view,
      Object bindingComponent) {
    // The layout id passed here selects which binding is built, so the cast holds only for a view
    // inflated from the new-trip-request layout.
    return (ListItemChatMessageUserBotBralaNexBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.list_item_chat_message_user_bot_new_trip_request);
  }

  @Deprecated
  public static ListItemChatMessageUserBotBralaNexBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ListItemChatMessageUserBotBralaNexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_user_bot_new_trip_request, root, attachToRoot, bindingComponent);
  }

  public static ListItemChatMessageUserBotBralaNexBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChatMessageUserBotBralaNexBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // A null root with attachToRoot false returns a detached view without parent layout params, so
    // the caller must add it to a parent itself.
    return (ListItemChatMessageUserBotBralaNexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_chat_message_user_bot_new_trip_request, null, false, bindingComponent);
  }
}
