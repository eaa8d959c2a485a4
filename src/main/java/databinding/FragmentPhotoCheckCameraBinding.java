/*
 * Binds a camera preview screen. inflate builds the view without attaching it, adds it to parent
 * when asked, and passes it to bind. bind requires the preview view, back button and capture
 * button to exist beneath the root, and throws a NullPointerException naming the first one that is
 * absent. Otherwise it casts the root to ConstraintLayout and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the fragment_photo_check_camera layout.
 */
public final class FragmentPhotoCheckCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton imageCaptureButton;

  private FragmentPhotoCheckCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView previewView,
      @NonNull ImageButton backButton,
      @NonNull ImageButton imageCaptureButton) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.backButton = backButton;
    this.imageCaptureButton = imageCaptureButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCheckCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root even when a parent is given;
    // the parent only supplies LayoutParams. attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPhotoCheckCamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCheckCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. For example, if only the back button is absent, id is ViewIds.photoCheckBackButton
    // when control reaches the throw.
    missingId: {
      id = ViewIds.photoCheckPreviewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = ViewIds.photoCheckBackButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.photoCheckImageCaptureButton;
      ImageButton imageCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      return new FragmentPhotoCheckCameraBinding((ConstraintLayout) rootView, previewView, backButton, imageCaptureButton);
    }
    // The local missingId shares its name with the block label; Java keeps labels in a separate
    // namespace, so both are legal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
