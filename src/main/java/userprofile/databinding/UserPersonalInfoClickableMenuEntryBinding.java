/*
 * View binding for one clickable entry of the personal information menu: a caption, a value, a red
 * dot, a status image, an action button, a chevron and a loader. The layout is a merge, so inflate
 * adds its views to the given parent and binds from that parent. bind looks up each view by id
 * under the root, in a fixed order. The first one it cannot find stops the binding with an
 * exception naming that id. Only a binding with all seven views is ever built.
 */
package userprofile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** The views of a personal information menu entry (user_personal_info_clickable_menu_entry). */
public final class UserPersonalInfoClickableMenuEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView userPersonalInfoClickableMenuEntryCaption;

  @NonNull
  public final TextView userPersonalInfoClickableMenuEntryValue;

  @NonNull
  public final View userPersonalInfoClickableMenuEntryRedDot;

  @NonNull
  public final ImageView userPersonalInfoClickableMenuEntryStatusDrawable;

  @NonNull
  public final Button userPersonalInfoClickableMenuEntryActionBtn;

  @NonNull
  public final ImageView userPersonalInfoClickableMenuEntryChevron;

  @NonNull
  public final ProgressBar userPersonalInfoClickableMenuEntryLoader;

  /**
   * Private, so instances come only from bind or inflate, which pass views that were all found.
   */
  private UserPersonalInfoClickableMenuEntryBinding(@NonNull View rootView, @NonNull TextView userPersonalInfoClickableMenuEntryCaption, @NonNull TextView userPersonalInfoClickableMenuEntryValue, @NonNull View userPersonalInfoClickableMenuEntryRedDot, @NonNull ImageView userPersonalInfoClickableMenuEntryStatusDrawable, @NonNull Button userPersonalInfoClickableMenuEntryActionBtn, @NonNull ImageView userPersonalInfoClickableMenuEntryChevron, @NonNull ProgressBar userPersonalInfoClickableMenuEntryLoader) {
    this.rootView = rootView;
    this.userPersonalInfoClickableMenuEntryCaption = userPersonalInfoClickableMenuEntryCaption;
    this.userPersonalInfoClickableMenuEntryValue = userPersonalInfoClickableMenuEntryValue;
    this.userPersonalInfoClickableMenuEntryRedDot = userPersonalInfoClickableMenuEntryRedDot;
    this.userPersonalInfoClickableMenuEntryStatusDrawable = userPersonalInfoClickableMenuEntryStatusDrawable;
    this.userPersonalInfoClickableMenuEntryActionBtn = userPersonalInfoClickableMenuEntryActionBtn;
    this.userPersonalInfoClickableMenuEntryChevron = userPersonalInfoClickableMenuEntryChevron;
    this.userPersonalInfoClickableMenuEntryLoader = userPersonalInfoClickableMenuEntryLoader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to the parent, which becomes the root. */
  @NonNull
  public static UserPersonalInfoClickableMenuEntryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The views are attached straight to the parent, so the parent is the root that bind searches.
    inflater.inflate(com.syleto.squirrel.R.layout.user_personal_info_clickable_menu_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static UserPersonalInfoClickableMenuEntryBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each missing view breaks out of this labeled block, which skips the constructor and goes to
    // the exception below.
    missingId: {
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_caption;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id.
      TextView userPersonalInfoClickableMenuEntryCaption = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryCaption == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_value;
      TextView userPersonalInfoClickableMenuEntryValue = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryValue == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_red_dot;
      View userPersonalInfoClickableMenuEntryRedDot = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryRedDot == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_status_drawable;
      ImageView userPersonalInfoClickableMenuEntryStatusDrawable = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryStatusDrawable == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_action_btn;
      Button userPersonalInfoClickableMenuEntryActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryActionBtn == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_chevron;
      ImageView userPersonalInfoClickableMenuEntryChevron = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryChevron == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_clickable_menu_entry_loader;
      ProgressBar userPersonalInfoClickableMenuEntryLoader = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoClickableMenuEntryLoader == null) {
        break missingId;
      }
      // All seven lookups succeeded, so every field of the binding is set to a found view.
      return new UserPersonalInfoClickableMenuEntryBinding(rootView, userPersonalInfoClickableMenuEntryCaption, userPersonalInfoClickableMenuEntryValue, userPersonalInfoClickableMenuEntryRedDot, userPersonalInfoClickableMenuEntryStatusDrawable, userPersonalInfoClickableMenuEntryActionBtn, userPersonalInfoClickableMenuEntryChevron, userPersonalInfoClickableMenuEntryLoader);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which makes the
    // message identify the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes a NullPointerException here, at bind time, instead of a null field
    // that fails later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
