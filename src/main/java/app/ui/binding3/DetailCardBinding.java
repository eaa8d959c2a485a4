/*
 * Holds typed references to the views of the detail_card layout. inflate builds the layout and
 * hands the new root to bind. bind looks up six child views by id in a fixed order and builds the
 * binding only when all of them are found. The root must be a ConstraintLayout, and it is stored
 * both as root and as container.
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

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Not a child view: bind fills it with the cast rootView, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final View divider;

  private DetailCardBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull ConstraintLayout container, @NonNull TextView subtitle, @NonNull ImageView icon,
      @NonNull TextView caption, @NonNull ImageView badge, @NonNull View divider) {
    this.root = root;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
    this.icon = icon;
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
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, while parent still supplies the
    // layout params. Attaching is done by hand, so attachToParent true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(LayoutIds.detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.detail_card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs after the title check, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException rather than the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.detail_card_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.detail_card_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.detail_card_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.detail_card_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.detail_card_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DetailCardBinding((ConstraintLayout) rootView, title, container,
          subtitle, icon, caption, badge, divider);
    }
    // Reached only through a break. For example, if title and subtitle are found but icon is not,
    // id still holds ViewIds.detail_card_icon and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
