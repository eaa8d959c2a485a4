/*
 * Gives typed access to the one-shot bottom sheet's root and its three buttons. inflate builds the
 * view tree and passes it to bind. bind looks up each button by id and throws if any is absent, so
 * a returned binding always has every field set.
 */
package app.binding.useritem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.resources.LayoutResources;
import app.ui.resources.ViewIdResources;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the one_shot_bottom_sheet layout.
 */
public final class OneShotBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonChangeDate;

  @NonNull
  public final MaterialButton buttonChangeTime;

  @NonNull
  public final MaterialButton buttonConfirm;

  private OneShotBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonChangeDate,
      @NonNull MaterialButton buttonChangeTime,
      @NonNull MaterialButton buttonConfirm) {
    this.rootView = rootView;
    this.buttonChangeDate = buttonChangeDate;
    this.buttonChangeTime = buttonChangeTime;
    this.buttonConfirm = buttonConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneShotBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters of the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneShotBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind gets the inflated root rather
    // than the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutResources.oneShotBottomSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneShotBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // A labeled block: any break skips the return and falls through to the throw.
    missingId: {
      id = ViewIdResources.buttonChangeDate;
      MaterialButton buttonChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeDate == null) {
        break missingId;
      }

      id = ViewIdResources.buttonChangeTime;
      MaterialButton buttonChangeTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeTime == null) {
        break missingId;
      }

      id = ViewIdResources.buttonConfirm;
      MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new OneShotBottomSheetBinding((ConstraintLayout) rootView, buttonChangeDate, buttonChangeTime, buttonConfirm);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
