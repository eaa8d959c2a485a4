/*
 * Exposes the name, the UserProfilePictureView and the subtitle of the user_profile layout, with
 * the root ConstraintLayout also available as container. inflate builds the layout and passes it
 * to bind. bind casts the root first and then finds the three children by id in that order,
 * throwing with the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

import com.syleto.squirrel.android.common.design.UserProfilePictureView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root; bind fills both from a single cast of rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final UserProfilePictureView avatar;

  @NonNull
  public final TextView subtitle;

  private UserProfileBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull TextView name, @NonNull UserProfilePictureView avatar, @NonNull TextView subtitle) {
    this.root = root;
    this.container = container;
    this.name = name;
    this.avatar = avatar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root, while parent only supplies layout params.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(LayoutIds.user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.user_profile_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.user_profile_avatar;
      UserProfilePictureView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.user_profile_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new UserProfileBinding((ConstraintLayout) rootView, container, name,
          avatar, subtitle);
    }
    // For example, a missing avatar leaves id at ViewIds.user_profile_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
