/*
 * Wraps the availability date item layout, a FrameLayout holding one label, in an immutable
 * holder. The inflate methods create the tree and pass its root to bind, which finds the label by
 * id. A missing label ends in an exception naming its resource id, so any binding returned carries
 * a non-null label.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

/**
 * Binds the availability_date_item layout.
 */
public final class AvailabilityDateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView availabilityDateLabel;

  private AvailabilityDateItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView availabilityDateLabel) {
    this.rootView = rootView;
    this.availabilityDateLabel = availabilityDateLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is created standalone without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailabilityDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root; attaching is done
    // separately and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.availabilityDateItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailabilityDateItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break can only come from a missing label, so the thrown message
    // always names that id.
    missingId: {
      id = ViewIds.availabilityDateLabel;
      TextView availabilityDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDateLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type throws ClassCastException on this
      // cast.
      return new AvailabilityDateItemBinding((FrameLayout) rootView, availabilityDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
