/*
 * Binds a ConstraintLayout root with an icon ImageView and a label TextView. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind, which reports the
 * first missing child by resource name.
 */
package ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import app.ui.snackbar.Ids;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ConstraintBinding bind(@NonNull View rootView) {
    int id = Ids.constraintIcon;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = Ids.constraintLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        // The cast to ConstraintLayout happens only after both children are found. A root of
        // another type therefore fails with ClassCastException rather than the missing-view
        // message.
        return new ConstraintBinding((ConstraintLayout) rootView, imageView, label);
      }
    }
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
