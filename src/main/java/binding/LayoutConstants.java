/*
 * Binds the carpooler role layout, whose one required view is the role text. The layout is
 * inflated straight into the given parent, which then serves as the binding's root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout/view_carpooler_role (merged into CarpoolerRoleView): the role label.
 */
public final class LayoutConstants implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView roleText;

  private LayoutConstants(@NonNull View rootView, @NonNull TextView roleText) {
    this.rootView = rootView;
    this.roleText = roleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConstants inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent, so parent is required. A
    // null parent fails here, with "parent" as the message, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.syleto.squirrel.R.layout.view_carpooler_role, parent);
    // bind receives parent, not an inflated view, so getRoot returns parent and the role text is
    // searched among parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static LayoutConstants bind(@NonNull View rootView) {
    // The only lookup; if the view is absent, the exception names the resource.
    int id = com.syleto.squirrel.R.id.carpooler_role_text;
    TextView roleText = ViewBindings.findChildViewById(rootView, id);
    if (roleText == null) {
      String resName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
    return new LayoutConstants(rootView, roleText);
  }
}
