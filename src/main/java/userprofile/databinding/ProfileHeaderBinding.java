/*
 * Wraps a profile header layout that is inflated directly into a parent. It holds two side icons,
 * a title and a subtitle, a constraint Barrier, an avatar and a badge image, and an action button.
 * inflate attaches the layout's views to the parent and binds the parent, so getRoot returns the
 * parent. bind checks every child in a fixed order and throws for the first one it cannot find.
 */
package userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.syleto.squirrel.userprofile.LayoutResourceIds;
import com.syleto.squirrel.userprofile.ViewIds;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding wrapper for the underlying layout.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView subtitleText;

  /**
   * The Barrier is a ConstraintLayout helper view, yet bind still treats it as required, just like
   * the visible views.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * The parameters follow bind's lookup order, which puts trailingIcon before titleText and
   * contentBarrier before subtitleText, unlike the field declarations.
   */
  private ProfileHeaderBinding(@NonNull View rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TextView titleText,
      @NonNull Barrier contentBarrier, @NonNull TextView subtitleText,
      @NonNull ImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.contentBarrier = contentBarrier;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused, because the parent is both the attach target and the root that is
    // bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
        // The two-argument inflate attaches to the parent, and its returned view is not used; bind
        // works on the parent instead.
        inflater.inflate(LayoutResourceIds.profileHeader, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves the block with id set to the view just searched. For example, if
    // badgeImage is absent, the message names the badge id and the action button is never looked
    // up.
    missingId: {
      id = ViewIds.profileHeaderLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.profileHeaderTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.profileHeaderTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The barrier is looked up by id like any other child, so removing it from the layout breaks
      // binding.
      id = ViewIds.profileHeaderContentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.profileHeaderSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.profileHeaderAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.profileHeaderBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.profileHeaderActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ProfileHeaderBinding(rootView, leadingIcon, trailingIcon, titleText,
          contentBarrier, subtitleText, avatarImage, badgeImage, actionButton);
    }
    // The resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
