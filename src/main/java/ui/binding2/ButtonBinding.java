/*
 * Binds a layout holding a MaterialButton, an ImageView and a TextView to typed fields. inflate
 * adds the layout to a given parent and then binds that parent, so getRoot returns the parent
 * itself. bind throws NullPointerException naming the first required child it cannot find.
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

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ButtonBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the bare message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, this LayoutInflater.inflate overload attaches the new views to
    // parent, which lets bind find them under parent.
    inflater.inflate(Layouts.button, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed check it names the
    // missing view.
    int id = Ids.buttonAction;
    MaterialButton buttonView = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (buttonView != null) {
      id = Ids.buttonIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView != null) {
        id = Ids.buttonLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
          return new ButtonBinding(rootView, buttonView, iconView, label);
        }
      }
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead.
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
