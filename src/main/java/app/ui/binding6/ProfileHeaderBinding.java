/*
 * Binds the pending profile header layout: inflate creates the root and passes it to bind, which
 * finds six children by ID and stores them with the root, or throws naming the first missing one.
 * layout is the root itself, so rootView and layout refer to one ConstraintLayout.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import feature.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional with repeated types (endGuideline and startGuideline, subtitleText
   * and titleText), so an order mistake compiles and binds the wrong views.
   */
  private ProfileHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline endGuideline, @NonNull final ConstraintLayout layout,
      @NonNull final Guideline startGuideline, @NonNull final MaterialButton actionButton,
      @NonNull final ImageView icon, @NonNull final TextView subtitleText,
      @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.layout = layout;
    this.startGuideline = startGuideline;
    this.actionButton = actionButton;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root in XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attach is always false here so bind sees the new root; attachToParent then adds it, which
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.layout_pending_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull final View rootView) {
    int id;
    // Order matters for errors: id is updated before each lookup, so the break leaves it on the
    // first missing view, starting from the end guideline.
    missingId: {
      id = R.id.profileHeaderEndGuideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The cast comes between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException once the end guideline is found, before the remaining children are
      // checked.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.profileHeaderStartGuideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.profileHeaderActionButton;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.profileHeaderIcon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.profileHeaderSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profileHeaderTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((ConstraintLayout) rootView, endGuideline, layout,
          startGuideline, actionButton, icon, subtitleText, titleText);
    }
    // Looks up the resource name of the missing ID for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
