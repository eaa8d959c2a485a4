/*
 * Builds a binding for the photo check confirmation layout, a ConstraintLayout holding a photo
 * preview, retake and validate buttons and a content-loading progress bar. inflate creates the
 * hierarchy detached, attaches it on request, then hands it to bind, which finds each required
 * child in a fixed order and fails fast with the missing view's resource name. The constructor
 * only runs once all four views are found, so no field is left null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the photo_check_confirmation layout.
 */
public final class PhotoCheckConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePhotoCheckConfirmation;

  @NonNull
  public final MaterialButton photoCheckRetakeButton;

  @NonNull
  public final MaterialButton photoCheckValidateButton;

  @NonNull
  public final ContentLoadingProgressBar loader;

  private PhotoCheckConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePhotoCheckConfirmation,
      @NonNull MaterialButton photoCheckRetakeButton,
      @NonNull MaterialButton photoCheckValidateButton,
      @NonNull ContentLoadingProgressBar loader) {
    this.rootView = rootView;
    this.imagePhotoCheckConfirmation = imagePhotoCheckConfirmation;
    this.photoCheckRetakeButton = photoCheckRetakeButton;
    this.photoCheckValidateButton = photoCheckValidateButton;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCheckConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout and view ids here come from LayoutIds and ViewIds; inflating detached returns the
    // inflated root itself, which bind needs as a ConstraintLayout, while the parent still
    // supplies layout parameters.
    View root = inflater.inflate(LayoutIds.photoCheckConfirmation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCheckConfirmationBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it names the view that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error below, skipping the
    // later lookups and the constructor.
    missingId: {
      id = ViewIds.imagePhotoCheckConfirmation;
      // findChildViewById looks among the root's descendants and returns null when none has the
      // id.
      ImageView imagePhotoCheckConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoCheckConfirmation == null) {
        break missingId;
      }

      id = ViewIds.photoCheckRetakeButton;
      MaterialButton photoCheckRetakeButton = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckRetakeButton == null) {
        // Example: if the retake button is absent, id is still ViewIds.photoCheckRetakeButton
        // here, so the validate button and loader are never looked up and the message names the
        // retake button.
        break missingId;
      }

      id = ViewIds.photoCheckValidateButton;
      MaterialButton photoCheckValidateButton = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckValidateButton == null) {
        break missingId;
      }

      id = ViewIds.photoCheckConfirmationLoader;
      ContentLoadingProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new PhotoCheckConfirmationBinding((ConstraintLayout) rootView, imagePhotoCheckConfirmation, photoCheckRetakeButton, photoCheckValidateButton, loader);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
