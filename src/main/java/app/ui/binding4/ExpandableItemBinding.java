/*
 * Binds a list-item layout with a ConstraintLayout root holding an arrow icon, departure date and
 * passenger count texts, a Group, and pickup and drop-off texts with their dates. bind looks up
 * the eight views by id in a fixed order and builds the binding only if all are present. Otherwise
 * it throws with the name of the first id not found. Callers reach bind through either inflate
 * overload, or call it directly on an already inflated root.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceid.LayoutIds;
import resourceid.ViewIds;

/**
 * Binds the expandable_item layout.
 */
public final class ExpandableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView departureDateText;

  @NonNull
  public final TextView passengerCountText;

  /**
   * A ConstraintLayout Group, which sets the visibility of all the views it references with one
   * call.
   */
  @NonNull
  public final Group expandGroup;

  @NonNull
  public final TextView pickupText;

  @NonNull
  public final TextView pickupDateText;

  @NonNull
  public final TextView dropOffText;

  @NonNull
  public final TextView dropOffDateText;

  private ExpandableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon,
      @NonNull TextView departureDateText,
      @NonNull TextView passengerCountText,
      @NonNull Group expandGroup,
      @NonNull TextView pickupText,
      @NonNull TextView pickupDateText,
      @NonNull TextView dropOffText,
      @NonNull TextView dropOffDateText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.departureDateText = departureDateText;
    this.passengerCountText = passengerCountText;
    this.expandGroup = expandGroup;
    this.pickupText = pickupText;
    this.pickupDateText = pickupDateText;
    this.dropOffText = dropOffText;
    this.dropOffDateText = dropOffDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attachment, when asked for, is done by addView, so
    // root is always the inflated layout itself rather than the parent.
    View root = inflater.inflate(LayoutIds.expandableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null, so the exception reports only one
    // missing view even if several are absent. For example, with both pickup texts missing, id is
    // ViewIds.expandablePickupText when the block is left.
    missingId: {
      id = ViewIds.expandableArrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ViewIds.expandableDepartureDateText;
      TextView departureDateText = ViewBindings.findChildViewById(rootView, id);
      if (departureDateText == null) {
        break missingId;
      }

      id = ViewIds.expandablePassengerCountText;
      TextView passengerCountText = ViewBindings.findChildViewById(rootView, id);
      if (passengerCountText == null) {
        break missingId;
      }

      id = ViewIds.expandableExpandGroup;
      // The Group is found like any other child view; findChildViewById searches only below the
      // root.
      Group expandGroup = ViewBindings.findChildViewById(rootView, id);
      if (expandGroup == null) {
        break missingId;
      }

      id = ViewIds.expandablePickupText;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
        break missingId;
      }

      id = ViewIds.expandablePickupDateText;
      TextView pickupDateText = ViewBindings.findChildViewById(rootView, id);
      if (pickupDateText == null) {
        break missingId;
      }

      id = ViewIds.expandableDropOffText;
      TextView dropOffText = ViewBindings.findChildViewById(rootView, id);
      if (dropOffText == null) {
        break missingId;
      }

      id = ViewIds.expandableDropOffDateText;
      TextView dropOffDateText = ViewBindings.findChildViewById(rootView, id);
      if (dropOffDateText == null) {
        break missingId;
      }

      // All eight lookups have succeeded at this point; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ExpandableItemBinding((ConstraintLayout) rootView, arrowIcon, departureDateText, passengerCountText, expandGroup, pickupText, pickupDateText, dropOffText, dropOffDateText);
    }
    // getResourceName converts the id saved before the break into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
