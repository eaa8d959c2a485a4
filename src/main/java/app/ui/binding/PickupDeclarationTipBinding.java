/*
 * Turns the tip layout, a ConstraintLayout with a title text and a description text, into an
 * immutable holder of those two views. The one-argument inflate delegates to the three-argument
 * one, which inflates and then calls bind. bind is also usable on its own for a root inflated
 * elsewhere, and it fails fast with the resource name of the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the pickup_declaration_tip layout.
 */
public final class PickupDeclarationTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pickupDeclarationErrorTipTitle;

  @NonNull
  public final TextView pickupDeclarationErrorTipDescription;

  private PickupDeclarationTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pickupDeclarationErrorTipTitle,
      @NonNull TextView pickupDeclarationErrorTipDescription) {
    this.rootView = rootView;
    this.pickupDeclarationErrorTipTitle = pickupDeclarationErrorTipTitle;
    this.pickupDeclarationErrorTipDescription = pickupDeclarationErrorTipDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupDeclarationTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickupDeclarationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root rather than the
    // parent; the manual addView below does the attaching, and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pickupDeclarationTip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupDeclarationTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title first, then description; only the first missing one is reported, since the
    // break skips the rest.
    missingId: {
      id = ViewIds.pickupDeclarationErrorTipTitle;
      TextView pickupDeclarationErrorTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeclarationErrorTipTitle == null) {
        break missingId;
      }

      id = ViewIds.pickupDeclarationErrorTipDescription;
      TextView pickupDeclarationErrorTipDescription = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeclarationErrorTipDescription == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new PickupDeclarationTipBinding((ConstraintLayout) rootView, pickupDeclarationErrorTipTitle, pickupDeclarationErrorTipDescription);
    }
    // id is the id that failed; getResourceName turns it into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
