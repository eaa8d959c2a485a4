/*
 * Binds a layout with two ImageViews and a TextView to typed fields. inflate attaches the layout
 * to a parent and binds that parent. bind throws NullPointerException naming the first required
 * child it cannot find.
 */
package ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import app.ui.snackbar.Ids;
import app.ui.snackbar.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * badge and icon are both ImageViews, so swapping them here or in the call in bind compiles but
   * binds each field to the other view.
   */
  private ImageTextBinding(@NonNull View rootView, @NonNull ImageView badge, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, this overload attaches the layout to parent, so the returned
    // binding's root is parent, not the inflated layout.
    inflater.inflate(Layouts.imageText, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Lookup order is icon, title, badge. id tracks the current lookup, so the error message names
    // the first missing child.
    int id = Ids.imageTextIcon;
    ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (iconView != null) {
      id = Ids.imageTextTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = Ids.imageTextBadge;
        ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
          return new ImageTextBinding(rootView, badge, iconView, title);
        }
      }
    }
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
