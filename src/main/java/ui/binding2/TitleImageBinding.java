/*
 * Binds a layout with a title, a subtitle and an icon to typed fields. inflate attaches the layout
 * to a parent and binds that parent. bind throws NullPointerException naming the first required
 * child that is missing.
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

public final class TitleImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * subtitle and title are both TextViews, so their positions here and in the call in bind can be
   * swapped without a compile error.
   */
  private TitleImageBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TitleImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, inflate attaches the layout to parent, so getRoot later returns
    // parent.
    inflater.inflate(Layouts.titleImage, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleImageBinding bind(@NonNull View rootView) {
    // Order is title, icon, subtitle. The first null ends the chain with id still set to that
    // child's id.
    int id = Ids.titleImageTitle;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = Ids.titleImageIcon;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
        id = Ids.titleImageSubtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle != null) {
          return new TitleImageBinding(rootView, imageView, subtitle, title);
        }
      }
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead.
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
