/*
 * Exposes the icon, title and subtitle of the image_caption layout, plus the root ConstraintLayout
 * a second time as container. inflate builds the layout and passes it to bind. bind finds the
 * three children by id in that order and throws with the first missing id.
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

public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * This is the same object as root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  private ImageCaptionBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull ConstraintLayout container, @NonNull TextView subtitle) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is created unattached, so its root is returned and parent, if given, only
    // supplies layout params. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(LayoutIds.image_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.image_caption_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image_caption_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast sits between the title and subtitle lookups, so a wrong root type only surfaces
      // once icon and title are found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.image_caption_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageCaptionBinding((ConstraintLayout) rootView, icon, title,
          container, subtitle);
    }
    // For example, a missing subtitle leaves id at ViewIds.image_caption_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
