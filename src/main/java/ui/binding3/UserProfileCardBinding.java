/*
 * Gives typed access to the views of the user profile card layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands it to bind, which finds the close button,
 * container, card, picture, name and subtitle by id. The binding is built only if all six are
 * present; otherwise bind throws and names the first id that is absent.
 */
package ui.binding3;

import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syleto.squirrel.android.common.design.UserProfilePictureView;
import com.google.android.material.card.MaterialCardView;

public final class UserProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final UserProfilePictureView profilePicture;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  private UserProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull FrameLayout container,
      @NonNull MaterialCardView card, @NonNull UserProfilePictureView profilePicture,
      @NonNull TextView nameText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.card = card;
    this.profilePicture = profilePicture;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; when attaching is
    // requested, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.user_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports: a layout missing both
      // profile_card and profile_name fails on profile_card.
      id = ViewIds.profile_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.profile_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.profile_card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.profile_picture;
      UserProfilePictureView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.profile_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.profile_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast directly; a root that is not a ConstraintLayout throws ClassCastException
      // here, after all six lookups have succeeded.
      return new UserProfileCardBinding((ConstraintLayout) rootView, closeButton, container, card,
          profilePicture, nameText, subtitleText);
    }
    // Runs only after a break; the numeric id is turned into its resource name, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
