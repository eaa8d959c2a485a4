/*
 * Binds a layout with a title TextView, an ImageView and a divider to typed fields. The divider is
 * kept as a plain View, so a view of any type with that id is accepted. inflate attaches the
 * layout to a parent and binds it, and bind reports the first missing child by name.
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

public final class TextImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private TextImageBinding(@NonNull View rootView, @NonNull View divider, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TextImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, inflate attaches the layout to parent, so the returned binding's
    // root is parent.
    inflater.inflate(Layouts.textImage, parent);
    return bind(parent);
  }

  @NonNull
  public static TextImageBinding bind(@NonNull View rootView) {
    // Order is title, icon, divider. id tracks the lookup in progress for the exception message.
    int id = Ids.textImageTitle;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = Ids.textImageIcon;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
        id = Ids.textImageDivider;
        // No cast here, so this lookup can only fail by returning null, never with
        // ClassCastException.
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
          return new TextImageBinding(rootView, dividerView, imageView, title);
        }
      }
    }
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
