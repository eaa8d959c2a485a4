/*
 * Exposes the icon and the two text views of the image_text layout, with the root ConstraintLayout
 * also available as container. inflate builds the layout and hands it to bind. bind looks up the
 * three children in order and throws with the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Set from the same cast rootView as root, so both fields hold one object.
   */
  @NonNull
  public final ConstraintLayout container;

  private ImageTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root while parent still supplies layout params.
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(LayoutIds.image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.image_text_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image_text_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.image_text_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast twice, once for root and once for container. The casts run only after all
      // three lookups succeed, so a wrong root type gives a ClassCastException.
      return new ImageTextBinding((ConstraintLayout) rootView, icon, titleText, subtitleText,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
