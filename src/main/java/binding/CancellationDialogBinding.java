/*
 * Holds typed references to the cancellation dialog layout's views: a message text and two buttons
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id and throws, naming the first one it cannot find, so no binding is built
 * with a view absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the cancellation_dialog layout (the live carpool's cancellation confirmation).
 */
public final class CancellationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton dismissButton;

  private CancellationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton dismissButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancellationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancellationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the inflated view itself, and attaching is done
    // by hand below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(com.syleto.squirrel.R.layout.cancellation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancellationDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the code after the labelled block can name the view
    // that was absent.
    int id;
    // Any break skips the return and lands on the throw below, so only a run in which all three
    // lookups succeed reaches the constructor.
    missingId: {
      id = com.syleto.squirrel.R.id.cancellation_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = com.syleto.squirrel.R.id.cancellation_confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.syleto.squirrel.R.id.cancellation_dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CancellationDialogBinding((LinearLayout) rootView, messageText, confirmButton, dismissButton);
    }
    // getResourceName gives the id's full name in package:type/entry form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
