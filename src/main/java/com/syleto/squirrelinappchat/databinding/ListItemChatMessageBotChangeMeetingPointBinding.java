/*
 * Abstract typed holder for the change-meeting-point chat item. Its constructor takes the
 * container, an ImageView, a BadgeImageView and six TextViews, and stores each one in a final
 * public field. A subclass therefore only needs to map the views and cast them.
 */
package com.syleto.squirrelinappchat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

/**
 * Gives typed access to the views of the change-meeting-point chat item. The argument order
 * matches the casts made by the implementing class from the mapped bindings array.
 */
public abstract class ListItemChatMessageBotChangeMeetingPointBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMeetingPointContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final BadgeImageView ivLogo;

  @NonNull
  public final TextView tvChangeMeetingPointTitle;

  @NonNull
  public final TextView tvMeetingPointDate;

  @NonNull
  public final TextView tvMeetingPointPlace;

  @NonNull
  public final TextView tvMeetingPointPlaceTitle;

  @NonNull
  public final TextView tvMeetingPointTime;

  @NonNull
  public final TextView tvMeetingPointTimeTitle;

  /**
   * Six parameters share the TextView type, so a caller that passes them out of order still
   * compiles and simply fills the wrong fields.
   */
  protected ListItemChatMessageBotChangeMeetingPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMeetingPointContainer, ImageView imageView2,
      BadgeImageView ivLogo, TextView tvChangeMeetingPointTitle, TextView tvMeetingPointDate,
      TextView tvMeetingPointPlace, TextView tvMeetingPointPlaceTitle, TextView tvMeetingPointTime,
      TextView tvMeetingPointTimeTitle) {
    // The base arguments pass through unchanged, so the implementing class decides the local field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMeetingPointContainer = clMeetingPointContainer;
    this.imageView2 = imageView2;
    this.ivLogo = ivLogo;
    this.tvChangeMeetingPointTitle = tvChangeMeetingPointTitle;
    this.tvMeetingPointDate = tvMeetingPointDate;
    this.tvMeetingPointPlace = tvMeetingPointPlace;
    this.tvMeetingPointPlaceTitle = tvMeetingPointPlaceTitle;
    this.tvMeetingPointTime = tvMeetingPointTime;
    this.tvMeetingPointTimeTitle = tvMeetingPointTimeTitle;
  }
}
