package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * A view binding for the toolbar screen layout, providing direct view access.
 *
 * @see ViewBinding
 */
public final class ToolbarScreenBinding implements ViewBinding {
  /**
   * The primary action button.
   */
  @NonNull
  public final MaterialButton primaryButton;

  /**
   * The secondary action button.
   */
  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * The content start guideline.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * The content end guideline.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * The divider line.
   */
  @NonNull
  public final MaterialDivider divider;

  /**
   * The icon image.
   */
  @NonNull
  public final ImageView icon;

  /**
   * The progress indicator.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The title text view.
   */
  @NonNull
  public final TextView title;

  /**
   * The screen toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The subtitle text view.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Private and exposed only via getRoot. It is the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The app bar layout.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * appBar comes first here and in bind even though its field is declared last. Both buttons, both
   * guidelines and title with subtitle share types, so a reordered call would compile and bind the
   * wrong views.
   */
  private ToolbarScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull MaterialDivider divider, @NonNull ImageView icon, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.divider = divider;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding instance from the provided inflater and parent.
   *
   * @param inflater   the inflater used to create the view hierarchy
   * @param parent     the optional parent container for the inflated hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent
   * @return a new {@code ToolbarScreenBinding} instance
   * @throws NullPointerException if {@code inflater} is null,
   *                              {@code attachToParent} is true and {@code parent} is null, or
   *                              the inflated view hierarchy does not contain all required views
   */
  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Only this three-argument overload exists here, so callers without a parent pass null and
    // false. The parent only supplies layout params, and the view is attached by hand below.
    View root = inflater.inflate(LayoutIds.toolbarScreen, parent, false);
    if (attachToParent) {
      // This runs before bind, so the view remains in parent if bind throws. A null parent with
      // attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view hierarchy to a new binding instance.
   *
   * @param view the source view hierarchy containing all required views
   * @return a new {@code ToolbarScreenBinding} instance
   * @throws NullPointerException if {@code view} is null or the view hierarchy does not
   *                              contain all required views
   */
  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View view) {
    // Updated before each lookup, so a break reports the first view missing in the order below.
    int id;
    missingId: {
      // The app bar is checked first, so when several views are missing, its ID is the one
      // reported.
      id = ViewIds.toolbarScreenAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenIcon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenProgress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenTitle;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarScreenSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed. A root of another type throws
      // ClassCastException, not a missing-view error.
      return new ToolbarScreenBinding((ConstraintLayout) view, appBar, primaryButton,
          secondaryButton, startGuideline, endGuideline, divider, icon, progress, title, toolbar,
          subtitle);
    }
    // An ID with no resource name makes getResourceName throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
