/*
 * Binds the compact profile layout: inflate builds it from LayoutIds.userProfileCompact, and bind
 * resolves eight compactProfile ids and two signInKlaxitconnect ids from ViewIds beneath the
 * ConstraintLayout root. Success gives a binding with a typed final field for every child; any
 * missing child aborts with a NullPointerException naming the first missing id. The field types
 * match UserProfileBinding's, but the lookup order differs: it starts with the two buttons and
 * checks avatar fifth.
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

public final class UserProfileCompactBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LoadableLayout contentLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserProfilePictureView profilePicture;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton signInKlaxitconnectCancelBtn;

  @NonNull
  public final TextView signInKlaxitconnectLegalNotice;

  /**
   * Three MaterialButton and three TextView parameters share types. Only the argument order in
   * bind's call keeps firstButton, secondButton and signInKlaxitconnectCancelBtn, or the text
   * fields, from being swapped; assignment order here does not matter.
   */
  private UserProfileCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull LoadableLayout contentLayout, @NonNull Space spacer, @NonNull ImageView avatar,
      @NonNull TextView nameText, @NonNull UserProfilePictureView profilePicture,
      @NonNull TextView subtitleText, @NonNull MaterialButton signInKlaxitconnectCancelBtn, @NonNull TextView signInKlaxitconnectLegalNotice) {
    this.rootView = rootView;
    this.signInKlaxitconnectLegalNotice = signInKlaxitconnectLegalNotice;
    this.signInKlaxitconnectCancelBtn = signInKlaxitconnectCancelBtn;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.avatar = avatar;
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
   * parent, when given, only provides layout params during inflation; addView does the attaching
   * afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static UserProfileCompactBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.userProfileCompact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileCompactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Setting id before each lookup means a break carries the id that failed; if only
    // compactProfileAvatar is missing, the four lookups before it pass and that id is reported.
    missingId: {
      id = ViewIds.compactProfileFirstButton;
      // The search covers the descendants of rootView only; a found view that is not a
      // MaterialButton throws ClassCastException at this assignment.
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.compactProfileSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.compactProfileContentLayout;
      LoadableLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.compactProfileSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.compactProfileAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.compactProfileNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.compactProfilePicture;
      UserProfilePictureView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.compactProfileSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.signInKlaxitconnectCancelBtn;
      // Checked after the eight compactProfile views, so it is reported missing only when they all
      // exist.
      MaterialButton signInKlaxitconnectCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInKlaxitconnectCancelBtn == null) {
        break missingId;
      }
      id = ViewIds.signInKlaxitconnectLegalNotice;
      TextView signInKlaxitconnectLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (signInKlaxitconnectLegalNotice == null) {
        break missingId;
      }

      // Requires all ten lookups to have succeeded and the root to be a ConstraintLayout, else
      // ClassCastException.
      return new UserProfileCompactBinding((ConstraintLayout) rootView, firstButton, secondButton,
          contentLayout, spacer, avatar, nameText, profilePicture, subtitleText, signInKlaxitconnectCancelBtn, signInKlaxitconnectLegalNotice);
    }
    // The resource name, of the form package:type/entry, makes the message readable; an id unknown
    // to the resources makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
