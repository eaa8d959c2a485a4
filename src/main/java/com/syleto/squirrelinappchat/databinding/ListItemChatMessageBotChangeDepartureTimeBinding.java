package com.syleto.squirrelinappchat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Gives typed access to the views of the change-departure-time chat item. The argument order
 * matches the casts made by the implementing class from the mapped bindings array.
 */
public abstract class ListItemChatMessageBotChangeDepartureTimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llChangeTimeContainer;

  @NonNull
  public final TextView tvDepartureDate;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final TextView tvDepartureTitle;

  protected ListItemChatMessageBotChangeDepartureTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llChangeTimeContainer, TextView tvDepartureDate,
      TextView tvDepartureTime, TextView tvDepartureTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llChangeTimeContainer = llChangeTimeContainer;
    this.tvDepartureDate = tvDepartureDate;
    this.tvDepartureTime = tvDepartureTime;
    this.tvDepartureTitle = tvDepartureTitle;
  }
}
