/*
 * Holds typed references to the views of the itinerary step item: a ConstraintLayout root with a
 * title, an address name, an address and a navigation ImageButton. Both inflate overloads end in
 * bind, which finds each child by id and builds the binding only when all four exist. The
 * constructor is private, so bind is the only way in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the itinerary_step_item layout.
 */
public final class ItineraryStepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itineraryStepTitle;

  @NonNull
  public final TextView itineraryStepAddressName;

  @NonNull
  public final TextView itineraryStepAddress;

  @NonNull
  public final ImageButton itineraryStepNavigationButton;

  private ItineraryStepItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itineraryStepTitle,
      @NonNull TextView itineraryStepAddressName,
      @NonNull TextView itineraryStepAddress,
      @NonNull ImageButton itineraryStepNavigationButton) {
    this.rootView = rootView;
    this.itineraryStepTitle = itineraryStepTitle;
    this.itineraryStepAddressName = itineraryStepAddressName;
    this.itineraryStepAddress = itineraryStepAddress;
    this.itineraryStepNavigationButton = itineraryStepNavigationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to apply to, so the caller gives
    // it layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItineraryStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params for that parent
    // but returns the item's own root, which is then added by hand. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.itineraryStepItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryStepItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so a break out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = ViewIds.itineraryStepTitle;
      TextView itineraryStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (itineraryStepTitle == null) {
        break missingId;
      }

      id = ViewIds.itineraryStepAddressName;
      TextView itineraryStepAddressName = ViewBindings.findChildViewById(rootView, id);
      if (itineraryStepAddressName == null) {
        break missingId;
      }

      id = ViewIds.itineraryStepAddress;
      TextView itineraryStepAddress = ViewBindings.findChildViewById(rootView, id);
      if (itineraryStepAddress == null) {
        break missingId;
      }

      id = ViewIds.itineraryStepNavigationButton;
      ImageButton itineraryStepNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (itineraryStepNavigationButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItineraryStepItemBinding((ConstraintLayout) rootView, itineraryStepTitle, itineraryStepAddressName, itineraryStepAddress, itineraryStepNavigationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
