/*
 * Binds a ConstraintLayout root holding a divider and a text view. Either inflate overload builds
 * the tree and passes it to bind, which finds both children by ID and builds the holder only when
 * both exist. A missing child ends in a NullPointerException that names the ID that was not found.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DividerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView text;

  private DividerTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialDivider divider,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is never attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets parent supply the root's layout
    // parameters, and addView then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dividerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view in lookup
    // order.
    int id;
    missingId: {
      id = ViewIds.dividerTextDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.dividerTextText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DividerTextBinding((ConstraintLayout) rootView, divider, text);
    }
    // getResourceName turns the int ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
