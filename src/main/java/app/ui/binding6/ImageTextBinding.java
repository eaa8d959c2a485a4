/*
 * Binds a ConstraintLayout holding an icon, a title and a guideline; inflate, offered only with a
 * parent argument, hands the new root to bind, which looks the three children up in order and
 * throws naming the first one missing.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import feature.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline guideline;

  private ImageTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView icon, @NonNull final TextView titleText,
      @NonNull final Guideline guideline) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent supplies layout params only; attachToParent adds the view afterwards and needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.layout_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull final View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the missing view's ID; the check order
    // icon, title, guideline decides which is reported when several are absent.
    missingId: {
      id = R.id.imageTextIcon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageTextTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageTextGuideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ImageTextBinding((ConstraintLayout) rootView, icon, titleText, guideline);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
