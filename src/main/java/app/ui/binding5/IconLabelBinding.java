package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * A view binding for the icon label layout, providing direct view access.
 *
 * @see ViewBinding
 */
public final class IconLabelBinding implements ViewBinding {
  /**
   * The left icon.
   */
  @NonNull
  public final ImageView leftIcon;

  /**
   * The right icon.
   */
  @NonNull
  public final ImageView rightIcon;

  /**
   * The label text view.
   */
  @NonNull
  public final TextView label;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * leftIcon and rightIcon are both ImageView, so swapping them here or in the call from bind
   * would still compile.
   */
  private IconLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView label) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding instance from the provided inflater and parent.
   *
   * @param inflater   the inflater used to create the view hierarchy
   * @param parent     the optional parent container for the inflated hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent
   * @return a new {@code IconLabelBinding} instance
   * @throws NullPointerException if {@code inflater} is null,
   *                              {@code attachToParent} is true and {@code parent} is null, or
   *                              the inflated view hierarchy does not contain all required views
   */
  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. The view is attached by hand below, before bind.
    View root = inflater.inflate(LayoutIds.iconLabel, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null, and the view stays attached if bind then
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view hierarchy to a new binding instance.
   *
   * @param view the source view hierarchy containing all required views
   * @return a new {@code IconLabelBinding} instance
   * @throws NullPointerException if {@code view} is null or the view hierarchy does not
   *                              contain all required views
   */
  @NonNull
  public static IconLabelBinding bind(@NonNull View view) {
    // The ID of the current lookup, which is reported if that lookup returns null.
    int id;
    missingId: {
      id = ViewIds.iconLabelLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(view, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.iconLabelRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(view, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.iconLabelLabel;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException, after all three views
      // were found.
      return new IconLabelBinding((ConstraintLayout) view, leftIcon, rightIcon, label);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
