/*
 * Binds the action card layout: it inflates the layout, finds each required child by ID and keeps
 * them in final fields, so callers reach views without repeated lookups. inflate always routes
 * through bind, which either returns a complete binding or throws naming the first child it could
 * not find. The root must be a ConstraintLayout, and both rootView and layout end up pointing at
 * that same root.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import feature.R;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameters are positional and several share a type (two Guidelines, two TextViews), so
   * swapping them compiles but binds the wrong view.
   */
  private ActionCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton actionButton, @NonNull final Guideline startGuideline,
      @NonNull final ConstraintLayout layout, @NonNull final Guideline endGuideline,
      @NonNull final ImageView icon, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
    this.layout = layout;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates with attach false so bind runs on the new root; parent, if given, only
    // supplies layout params. If attachToParent is true, parent must not be null.
    final View root = inflater.inflate(R.layout.layout_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup sets id first, so when a view is missing the break leaves id holding that view's
    // ID; lookups go in this order, so the first absent one is the one reported.
    missingId: {
      id = R.id.actionCardButton;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionCardStartGuideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // layout is the root itself cast to ConstraintLayout; a root of another type throws
      // ClassCastException here.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.actionCardEndGuideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.actionCardIcon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.actionCardTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionCardSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ActionCardBinding((ConstraintLayout) rootView, actionButton, startGuideline,
          layout, endGuideline, icon, titleText, subtitleText);
    }
    // Turns the ID into its resource name for the error message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
