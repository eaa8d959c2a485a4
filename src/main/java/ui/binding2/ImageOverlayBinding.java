/*
 * Gives typed access to the image overlay layout's shaped image, two images and guideline. bind
 * looks up each required child by id in a fixed order and fails on the first one that is missing.
 * inflate adds the layout to a parent and then binds against that parent, so the parent becomes
 * the root.
 */
package ui.binding2;

import app.ui.snackbar.Ids;
import app.ui.snackbar.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageOverlayBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate this is the parent, not a newly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Guideline guideline;

  private ImageOverlayBinding(@NonNull View rootView, @NonNull ShapeableImageView shapeImage,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.shapeImage = shapeImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the missing view.
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path; a complete
    // lookup returns from inside it.
    missingId: {
      id = Ids.shapeImage;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = Ids.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = Ids.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = Ids.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new ImageOverlayBinding(rootView, shapeImage, firstImage, secondImage, guideline);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this layout can only be inflated into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it, so bind then
    // finds them among the parent's children.
    inflater.inflate(Layouts.imageOverlay, parent);
    return bind(parent);
  }
}
