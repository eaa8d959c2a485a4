/*
 * Gathers the views of one availability row, which are a nested container, a checkbox, time,
 * departure, arrival and distance texts, two images and a progress bar, into an immutable holder.
 * The inflate methods create the row and hand its root to bind. bind resolves the nine children by
 * id in a fixed order and throws on the first missing one. A returned binding therefore holds
 * non-null references to all nine views, plus the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

/**
 * Binds the availability_item layout.
 */
public final class AvailabilityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by id inside the root, distinct from rootView even though
   * both share a type.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final TextView itemTimeTextView;

  @NonNull
  public final TextView itemDepartureTextView;

  @NonNull
  public final TextView itemArrivalTextView;

  @NonNull
  public final ImageView itemTransportationImageView;

  @NonNull
  public final TextView itemDistanceTextView;

  @NonNull
  public final ImageView itemInfoImageView;

  @NonNull
  public final ProgressBar itemAvailabilityLoader;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   */
  private AvailabilityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemContainer,
      @NonNull CheckBox itemCheckbox,
      @NonNull TextView itemTimeTextView,
      @NonNull TextView itemDepartureTextView,
      @NonNull TextView itemArrivalTextView,
      @NonNull ImageView itemTransportationImageView,
      @NonNull TextView itemDistanceTextView,
      @NonNull ImageView itemInfoImageView,
      @NonNull ProgressBar itemAvailabilityLoader) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.itemCheckbox = itemCheckbox;
    this.itemTimeTextView = itemTimeTextView;
    this.itemDepartureTextView = itemDepartureTextView;
    this.itemArrivalTextView = itemArrivalTextView;
    this.itemTransportationImageView = itemTransportationImageView;
    this.itemDistanceTextView = itemDistanceTextView;
    this.itemInfoImageView = itemInfoImageView;
    this.itemAvailabilityLoader = itemAvailabilityLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailabilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the row root is returned and bindable; when
    // attachToParent is true the parent is required and gets the row through addView.
    View root = inflater.inflate(LayoutIds.availabilityItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all nine child ids resolve beneath rootView; otherwise it throws
   * naming the first id that failed.
   */
  @NonNull
  public static AvailabilityItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared throw after the block, keeping a single error
    // path for all nine checks.
    missingId: {
      // Checked first, so if the container and later views are all absent, the error names the
      // container's id.
      id = ViewIds.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.itemCheckbox;
      CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = ViewIds.itemTimeTextView;
      TextView itemTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.itemDepartureTextView;
      TextView itemDepartureTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDepartureTextView == null) {
        break missingId;
      }

      id = ViewIds.itemArrivalTextView;
      TextView itemArrivalTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemArrivalTextView == null) {
        break missingId;
      }

      id = ViewIds.itemTransportationImageView;
      ImageView itemTransportationImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemTransportationImageView == null) {
        break missingId;
      }

      id = ViewIds.itemDistanceTextView;
      TextView itemDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceTextView == null) {
        break missingId;
      }

      id = ViewIds.itemInfoImageView;
      ImageView itemInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoImageView == null) {
        break missingId;
      }

      id = ViewIds.itemAvailabilityLoader;
      ProgressBar itemAvailabilityLoader = ViewBindings.findChildViewById(rootView, id);
      if (itemAvailabilityLoader == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new AvailabilityItemBinding((ConstraintLayout) rootView, itemContainer, itemCheckbox, itemTimeTextView, itemDepartureTextView, itemArrivalTextView, itemTransportationImageView, itemDistanceTextView, itemInfoImageView, itemAvailabilityLoader);
    }
    // id still holds the value set just before the failing lookup, e.g. the loader's id when only
    // the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
