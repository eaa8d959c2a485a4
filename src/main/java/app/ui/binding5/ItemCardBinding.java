package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * A view binding for the item card layout, providing direct view access.
 *
 * @see ViewBinding
 */
public final class ItemCardBinding implements ViewBinding {
  /**
   * The card button.
   */
  @NonNull
  public final MaterialButton button;

  /**
   * The icon view.
   */
  @NonNull
  public final ImageView icon;

  /**
   * The title text view.
   */
  @NonNull
  public final TextView title;

  /**
   * The card start guideline.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * The thumbnail view.
   */
  @NonNull
  public final ImageView thumbnail;

  /**
   * The frame container inside the card.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The card end guideline.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * The constraint group of referenced views.
   */
  @NonNull
  public final Group group;

  /**
   * The subtitle text view.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Kept private and exposed only through getRoot. It is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so bind is the only way to get an instance, and every argument is non-null by the
   * time this runs. Icon and thumbnail are both ImageView, and title and subtitle are both
   * TextView. Swapped arguments would still compile and would bind the wrong views.
   */
  private ItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull Guideline startGuideline, @NonNull ImageView thumbnail,
      @NonNull FrameLayout container, @NonNull Guideline endGuideline, @NonNull Group group,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.title = title;
    this.startGuideline = startGuideline;
    this.thumbnail = thumbnail;
    this.container = container;
    this.endGuideline = endGuideline;
    this.group = group;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding instance without a parent.
   *
   * @param inflater the inflater used to create the view hierarchy
   * @return a new {@code ItemCardBinding} instance
   * @throws NullPointerException if {@code inflater} is null or the inflated view hierarchy
   *                              does not contain all required views
   */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params against, so the root's own
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding instance from the provided inflater and parent.
   *
   * @param inflater   the inflater used to create the view hierarchy
   * @param parent     the optional parent container for the inflated hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent
   * @return a new {@code ItemCardBinding} instance
   * @throws NullPointerException if {@code inflater} is null,
   *                              {@code attachToParent} is true and {@code parent} is null, or
   *                              the inflated view hierarchy does not contain all required views
   */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets proper layout params. The view is attached by
    // hand below, so root stays the inflated layout rather than the parent.
    View root = inflater.inflate(LayoutIds.itemCard, parent, false);
    if (attachToParent) {
      // This runs before bind, so if bind throws, the view is already attached to parent. A null
      // parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view hierarchy to a new binding instance.
   *
   * @param view the source view hierarchy containing all required views
   * @return a new {@code ItemCardBinding} instance
   * @throws NullPointerException if {@code view} is null or the view hierarchy does not
   *                              contain all required views
   */
  @NonNull
  public static ItemCardBinding bind(@NonNull View view) {
    // This holds the ID of the lookup in progress, so a break out of the block reports exactly the
    // first view that was not found, in the order below.
    int id;
    missingId: {
      id = ViewIds.itemCardButton;
      MaterialButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.itemCardIcon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.itemCardTitle;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.itemCardStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.itemCardThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(view, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.itemCardContainer;
      FrameLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.itemCardEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.itemCardGroup;
      Group group = ViewBindings.findChildViewById(view, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.itemCardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      // This is reached only after every child was found. A root that is not a ConstraintLayout
      // throws ClassCastException, not the NullPointerException below.
      return new ItemCardBinding((ConstraintLayout) view, button, icon, title, startGuideline,
          thumbnail, container, endGuideline, group, subtitle);
    }
    // If the ID has no resource name, getResourceName throws Resources.NotFoundException in place
    // of the NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
