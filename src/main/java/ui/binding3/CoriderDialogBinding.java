/*
 * Gives typed access to the three required views of the corider dialog layout, a photo, a message
 * and a close button, under a ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks each child up by id and either builds the binding or throws, naming the first id it could
 * not find.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui2.LayoutIds;
import app.ui2.ViewIds;

/**
 * Binds the corider_dialog layout.
 */
public final class CoriderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageButton closeButton;

  private CoriderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photo,
      @NonNull TextView messageText,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.photo = photo;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoriderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoriderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind runs on the layout's own root. The parent still supplies
    // layout params, and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.coriderDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoriderDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the missing view. For example, a missing message text reaches the throw with id equal to
    // coriderMessageText.
    missingId: {
      id = ViewIds.coriderPhoto;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.coriderMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.coriderCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given root is not a ConstraintLayout.
      return new CoriderDialogBinding((ConstraintLayout) rootView, photo, messageText, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
