/*
 * Inflates a layout whose root is a ConstraintLayout and gathers its image and text child views
 * into one immutable holder. Both inflate methods end in bind, and a view that is already inflated
 * can be passed straight to bind. bind looks up each child by id and throws if any is absent, so a
 * returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the pickup_declaration_headline layout.
 */
public final class PickupDeclarationHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private PickupDeclarationHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupDeclarationHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickupDeclarationHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params while
    // returning the layout's own root, which bind needs; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(LayoutIds.pickupDeclarationHeadline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupDeclarationHeadlineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the single throw below while id still holds the id not found;
    // e.g. if the image is found but the text is not, the message names the text id.
    missingId: {
      id = ViewIds.pickupDeclarationHeadlineImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.pickupDeclarationHeadlineText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PickupDeclarationHeadlineBinding((ConstraintLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
