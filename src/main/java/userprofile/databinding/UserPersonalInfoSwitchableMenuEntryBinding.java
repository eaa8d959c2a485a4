/*
 * View binding for one switch entry of the personal information menu: a title, a subtitle and a
 * toggle. The layout is a merge, so inflate adds its views to the parent and binds from it. bind
 * looks up the three views in order. The first one missing throws an exception with its resource
 * name, so a built binding always holds all three views.
 */
package userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** The views of a personal information switch entry (user_personal_info_switchable_menu_entry). */
public final class UserPersonalInfoSwitchableMenuEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView userPersonalInfoSwitchableMenuEntryTitle;

  @NonNull
  public final TextView userPersonalInfoSwitchableMenuEntrySubtitle;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Private, so instances come only from bind or inflate, which pass views that were all found.
   */
  private UserPersonalInfoSwitchableMenuEntryBinding(@NonNull View rootView, @NonNull TextView userPersonalInfoSwitchableMenuEntryTitle, @NonNull TextView userPersonalInfoSwitchableMenuEntrySubtitle, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.userPersonalInfoSwitchableMenuEntryTitle = userPersonalInfoSwitchableMenuEntryTitle;
    this.userPersonalInfoSwitchableMenuEntrySubtitle = userPersonalInfoSwitchableMenuEntrySubtitle;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to the parent, which becomes the root. */
  @NonNull
  public static UserPersonalInfoSwitchableMenuEntryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent receives the merged views and then serves as the root for the lookups.
    inflater.inflate(com.syleto.squirrel.R.layout.user_personal_info_switchable_menu_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static UserPersonalInfoSwitchableMenuEntryBinding bind(@NonNull View rootView) {
    // id keeps the id of the current lookup, so after a break it names the missing view.
    int id;
    // A null lookup breaks out of this labeled block, which skips the constructor and goes to the
    // exception below.
    missingId: {
      id = com.syleto.squirrel.R.id.user_personal_info_switchable_menu_entry_title;
      TextView userPersonalInfoSwitchableMenuEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoSwitchableMenuEntryTitle == null) {
        break missingId;
      }
      id = com.syleto.squirrel.R.id.user_personal_info_switchable_menu_entry_subtitle;
      TextView userPersonalInfoSwitchableMenuEntrySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalInfoSwitchableMenuEntrySubtitle == null) {
        break missingId;
      }
      // Unlike the other two ids, this one has no entry prefix, so it matches any descendant with
      // the id toggle under the root.
      id = com.syleto.squirrel.R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }
      // All three views were found, so the binding is built with none of them null.
      return new UserPersonalInfoSwitchableMenuEntryBinding(rootView, userPersonalInfoSwitchableMenuEntryTitle, userPersonalInfoSwitchableMenuEntrySubtitle, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with a NullPointerException that names the full resource
    // name of its id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
