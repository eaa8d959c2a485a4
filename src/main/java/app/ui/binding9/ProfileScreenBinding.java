/*
 * Binds the profile layout's ConstraintLayout root to thirteen child views: an app bar and
 * toolbar, two guidelines, a content layout inside a nested scroll view, an avatar image and a
 * profile picture view, a name text, primary and secondary buttons, a loading layout and a footer
 * text. inflate builds the tree, attaches it to parent when asked and passes it to bind. bind
 * finds each child by ID in a fixed order, returning a holder with all thirteen or throwing for
 * the first ID it cannot find.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.android.common.design.UserProfilePictureView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileScreenBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its ConstraintLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * contentLayout and scrollView are each found by ID from the root, so neither lookup depends on
   * whether one view contains the other.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The avatar image and the profile picture are separate views with separate IDs, and both must
   * exist for bind to succeed.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final UserProfilePictureView profilePicture;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LoadableLayout loadingLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialToolbar toolbar;

  private ProfileScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull ImageView avatarImage, @NonNull UserProfilePictureView profilePicture,
      @NonNull TextView nameText, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull LoadableLayout loadingLayout,
      @NonNull TextView footerText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.avatarImage = avatarImage;
    this.profilePicture = profilePicture;
    this.nameText = nameText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingLayout = loadingLayout;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached afterwards, so a true attachToParent
    // requires a non-null parent; a given parent still supplies the root's layout parameters.
    View root = inflater.inflate(LayoutIds.profileScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID of the view that
    // was not found.
    int id;
    missingId: {
      // Lookups stop at the first null: if everything up to the name text is found but the primary
      // button is missing, id stays at ViewIds.profilePrimaryButton and the secondary button,
      // loading layout, footer and toolbar are never searched.
      id = ViewIds.profileAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.profileStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.profileEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.profileContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.profileScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.profileAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.profilePicture;
      // The result is cast to the declared view type on assignment, so a view of a different class
      // under this ID throws ClassCastException instead of the missing-ID message.
      UserProfilePictureView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.profileNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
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

      id = ViewIds.profileLoadingLayout;
      LoadableLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.profileFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.profileToolbar;
      // The toolbar is checked last, so it is only reported missing when all twelve views before
      // it were found.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; a root that is not a ConstraintLayout
      // fails this cast.
      return new ProfileScreenBinding((ConstraintLayout) rootView, appBar, startGuideline, endGuideline, contentLayout, scrollView, avatarImage, profilePicture, nameText, primaryButton, secondaryButton, loadingLayout, footerText, toolbar);
    }
    // The resource name of the last ID tried goes into the message, which points to the missing
    // view's declaration in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
