/*
 * Binds a card layout whose root must be a MaterialCardView. inflate builds the tree detached,
 * attaches it if asked, and defers to bind. bind resolves fourteen descendant views by id in
 * declaration order and throws a NullPointerException naming the first one it cannot find. The
 * three Guideline fields reference layout guides rather than content views. Two of the ids come
 * from a different R class than the rest, so the card must still contain views under those ids.
 */
package app.binding.useritem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.android.common.design.UserProfilePictureView;
import com.google.android.material.card.MaterialCardView;

import app.ui.resources.LayoutResources;
import app.ui.resources.ViewIdResources;

public final class PassengerCardBinding implements ViewBinding {
  /**
   * Cast from the bind argument only after all child lookups succeed, so a root of another type
   * fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Unlike the root, this is a child ConstraintLayout, found by the passengerContent id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final UserProfilePictureView avatarView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView tripText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView enhancedSearchRequestTxtCompany;

  @NonNull
  public final TextView tvEnhancedBonusInfo;

  private PassengerCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView nameText,
      @NonNull AppCompatCheckBox selectCheckBox, @NonNull FrameLayout avatarFrame,
      @NonNull UserProfilePictureView avatarView, @NonNull Guideline startGuideline,
      @NonNull Guideline middleGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView ratingText, @NonNull TextView tripText, @NonNull TextView dateText,
      @NonNull TextView priceText, @NonNull TextView enhancedSearchRequestTxtCompany,
      @NonNull TextView tvEnhancedBonusInfo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.selectCheckBox = selectCheckBox;
    this.avatarFrame = avatarFrame;
    this.avatarView = avatarView;
    this.startGuideline = startGuideline;
    this.middleGuideline = middleGuideline;
    this.endGuideline = endGuideline;
    this.ratingText = ratingText;
    this.tripText = tripText;
    this.dateText = dateText;
    this.priceText = priceText;
    this.enhancedSearchRequestTxtCompany = enhancedSearchRequestTxtCompany;
    this.tvEnhancedBonusInfo = tvEnhancedBonusInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so bind sees the finished tree before it joins parent; with attachToParent
   * true, parent must be non-null.
   */
  @NonNull
  public static PassengerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.passengerCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIdResources.passengerContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIdResources.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIdResources.selectCheckBox;
      AppCompatCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = ViewIdResources.avatarFrame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = ViewIdResources.avatarView;
      UserProfilePictureView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIdResources.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIdResources.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = ViewIdResources.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIdResources.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIdResources.tripText;
      TextView tripText = ViewBindings.findChildViewById(rootView, id);
      if (tripText == null) {
        break missingId;
      }

      id = ViewIdResources.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIdResources.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // These two ids are read from a separate R class; whatever layout supplies them must still
      // place them under rootView or bind fails.
      id = com.syleto.squirrel.R.id.enhancedSearchRequestTxtCompany;
      TextView enhancedSearchRequestTxtCompany = ViewBindings.findChildViewById(rootView, id);
      if (enhancedSearchRequestTxtCompany == null) {
        break missingId;
      }

      id = com.syleto.squirrel.R.id.tvEnhancedBonusInfo;
      TextView tvEnhancedBonusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEnhancedBonusInfo == null) {
        break missingId;
      }

      return new PassengerCardBinding((MaterialCardView) rootView, contentLayout, nameText,
          selectCheckBox, avatarFrame, avatarView, startGuideline, middleGuideline, endGuideline,
          ratingText, tripText, dateText, priceText, enhancedSearchRequestTxtCompany, tvEnhancedBonusInfo);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
