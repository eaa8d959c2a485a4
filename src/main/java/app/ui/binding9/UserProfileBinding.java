/*
 * Exposes the user profile layout's ConstraintLayout root and ten child views as typed final
 * fields. inflate builds the tree from LayoutIds.userProfile and hands its root to bind. bind
 * looks up each ViewIds entry, from profileAvatar through signInMitevanLegalNotice, and constructs
 * the binding only if all are present. The first absent id stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.android.common.design.UserProfilePictureView;
import com.google.android.material.button.MaterialButton;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LoadableLayout contentLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserProfilePictureView profilePicture;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton signInMitevanCancelBtn;

  @NonNull
  public final TextView signInMitevanLegalNotice;

  /**
   * Assignment order here does not matter. What matters is the argument order in bind's call,
   * since three MaterialButton and three TextView parameters share types and a swap between them
   * would compile.
   */
  private UserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull LoadableLayout contentLayout, @NonNull Space spacer, @NonNull TextView nameText,
      @NonNull UserProfilePictureView profilePicture, @NonNull TextView subtitleText, @NonNull MaterialButton signInMitevanCancelBtn, @NonNull TextView signInMitevanLegalNotice) {
    this.rootView = rootView;
    this.signInMitevanLegalNotice = signInMitevanLegalNotice;
    this.signInMitevanCancelBtn = signInMitevanCancelBtn;
    this.avatar = avatar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.nameText = nameText;
    this.profilePicture = profilePicture;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses parent only for layout params during inflation and attaches afterwards on request; parent
   * must be non-null when attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.userProfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Every lookup sets id first, so a break reports exactly the view that failed; if
    // profilePicture and signInMitevanCancelBtn are both absent, the message names profilePicture,
    // which is checked earlier.
    missingId: {
      id = ViewIds.profileAvatar;
      // Only descendants of rootView are searched; a view with this id that is not an ImageView
      // fails here with ClassCastException, not through the null check.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.profilePrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.profileSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.profileContentLayout;
      LoadableLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.profileSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.profileNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.profilePicture;
      UserProfilePictureView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.profileSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.signInMitevanCancelBtn;
      // Looked up after the eight profile views, so it is reported missing only when those all
      // exist.
      MaterialButton signInMitevanCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInMitevanCancelBtn == null) {
        break missingId;
      }
      id = ViewIds.signInMitevanLegalNotice;
      TextView signInMitevanLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (signInMitevanLegalNotice == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new UserProfileBinding((ConstraintLayout) rootView, avatar, primaryButton,
          secondaryButton, contentLayout, spacer, nameText, profilePicture, subtitleText, signInMitevanCancelBtn, signInMitevanLegalNotice);
    }
    // getResourceName gives a package:type/entry name for the message, and itself throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
