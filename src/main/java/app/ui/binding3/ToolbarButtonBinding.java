/*
 * Exposes the image button, the title and the top and bottom separators of the toolbar_button
 * layout. inflate builds the layout and passes it to bind. bind finds the four children by id in
 * that order and builds the binding only if all exist, otherwise it throws with the first missing
 * id. The root must be a ConstraintLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorBottom;

  private ToolbarButtonBinding(@NonNull ConstraintLayout root, @NonNull ImageButton button,
      @NonNull TextView title, @NonNull View separatorTop, @NonNull View separatorBottom) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root, with parent only supplying layout params.
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(LayoutIds.toolbar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.toolbar_button;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.toolbar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar_separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ViewIds.toolbar_separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type gives a
      // ClassCastException instead of the missing-view message.
      return new ToolbarButtonBinding((ConstraintLayout) rootView, button, title, separatorTop,
          separatorBottom);
    }
    // Example: if the button and title are found but there is no top separator, id holds
    // ViewIds.toolbar_separator_top and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
