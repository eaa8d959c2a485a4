/*
 * Keeps typed references to the views of the detail_row layout. inflate builds the layout and
 * passes its root to bind. bind finds six child views by id in a fixed order and returns a binding
 * only if every one is present. The root must be a ConstraintLayout and serves as both root and
 * container.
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

public final class DetailRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Not looked up by id: bind sets it from the cast rootView, so it is the very object held in
   * root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final View divider;

  private DetailRowBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull ConstraintLayout container, @NonNull TextView subtitle, @NonNull ImageView avatar,
      @NonNull TextView caption, @NonNull ImageView badge, @NonNull View divider) {
    this.root = root;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
    this.avatar = avatar;
    this.caption = caption;
    this.badge = badge;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated layout root is returned and parent only supplies
    // layout params. Attaching happens by hand below, and a null parent with attachToParent true
    // throws a NullPointerException from addView.
    View root = inflater.inflate(LayoutIds.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.detail_row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast follows the title lookup, so a wrong root type shows up as a ClassCastException
      // instead of the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.detail_row_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.detail_row_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.detail_row_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.detail_row_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.detail_row_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DetailRowBinding((ConstraintLayout) rootView, title,
          container, subtitle, avatar, caption, badge, divider);
    }
    // Only a break reaches this line. For example, if title, subtitle and avatar exist but caption
    // does not, id holds ViewIds.detail_row_caption and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
