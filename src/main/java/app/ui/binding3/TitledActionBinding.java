/*
 * Exposes the seven child views of the titled action layout as final fields of one object: a
 * toolbar, an action button, an icon, title and subtitle text and two guidelines. inflate builds
 * the tree and calls bind. bind resolves the children one by one and either constructs the binding
 * or throws, naming the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitledActionBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * bind, the only caller, passes titleText last although it is the second view found.
   */
  private TitledActionBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton actionButton,
      @NonNull Guideline endGuideline, @NonNull ImageView iconView,
      @NonNull Guideline startGuideline, @NonNull TextView subtitleText,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText) {
    this.root = root;
    this.actionButton = actionButton;
    this.endGuideline = endGuideline;
    this.iconView = iconView;
    this.startGuideline = startGuideline;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitledActionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; the parent, if given, only
    // supplies layout parameters at this point.
    View root = inflater.inflate(LayoutIds.titledAction, parent, false);
    // Requires a non-null parent, since the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledActionBinding bind(@NonNull View rootView) {
    // Lookup order is actionButton, titleText, endGuideline, iconView, startGuideline,
    // subtitleText, toolbar; id tracks the current step so that a failure can be reported by name.
    int id = ViewIds.titledActionButton;
    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (actionButton != null) {
      id = ViewIds.titledTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = ViewIds.titledEndGuideline;
        Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (endGuideline != null) {
          id = ViewIds.titledIcon;
          ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (iconView != null) {
            id = ViewIds.titledStartGuideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null) {
              id = ViewIds.titledSubtitle;
              TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (subtitleText != null) {
                id = ViewIds.titledToolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                  // Only reached after all seven views were found.
                  return new TitledActionBinding((ConstraintLayout) rootView, actionButton, endGuideline, iconView, startGuideline, subtitleText, toolbar, titleText);
                }
              }
            }
          }
        }
      }
    }
    // Example: if iconView is missing, the three earlier checks pass and id stays at
    // ViewIds.titledIcon, so the thrown message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
