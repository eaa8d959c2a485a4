/*
 * Collects the views of the loadable button layout into one object: a toolbar, primary and
 * secondary buttons, an icon, label and message text, two guidelines and a LoadableLayout. A
 * caller either inflates with inflate or wraps an existing tree with bind. bind looks up the nine
 * children in a fixed order, beginning with the primary button, and either returns a fully
 * populated binding or throws a NullPointerException that names the first id not found. The
 * instance keeps no state beyond these final references.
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
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadableButtonBinding implements ViewBinding {
  /**
   * Root as given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Every parameter has already passed a null check in bind, which is the only caller.
   */
  private LoadableButtonBinding(@NonNull ConstraintLayout root, @NonNull Guideline endGuideline,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView message,
      @NonNull MaterialButton primaryButton, @NonNull LoadableLayout loadableLayout,
      @NonNull MaterialButton secondaryButton, @NonNull Guideline startGuideline,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.label = label;
    this.message = message;
    this.primaryButton = primaryButton;
    this.loadableLayout = loadableLayout;
    this.secondaryButton = secondaryButton;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadableButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Supplying the parent without attaching applies the parent's layout parameters to the root
    // and makes inflate return the root itself.
    View root = inflater.inflate(LayoutIds.loadableButton, parent, false);
    // Callers that ask for attachment must supply a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadableButtonBinding bind(@NonNull View rootView) {
    // Lookups run primaryButton, loadableLayout, secondaryButton, message, startGuideline, icon,
    // endGuideline, label, toolbar; the first null among them decides which id is reported.
    int id = ViewIds.buttonPrimary;
    MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (primaryButton != null) {
      id = ViewIds.buttonLoadable;
      LoadableLayout loadableLayout = (LoadableLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadableLayout != null) {
        id = ViewIds.buttonSecondary;
        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton != null) {
          id = ViewIds.buttonMessage;
          TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (message != null) {
            id = ViewIds.buttonStartGuideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null) {
              id = ViewIds.buttonIcon;
              ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (icon != null) {
                id = ViewIds.buttonEndGuideline;
                Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (endGuideline != null) {
                  id = ViewIds.buttonLabel;
                  TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (label != null) {
                    id = ViewIds.buttonToolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                      // Reached only after all nine checks pass; the root cast requires the
                      // layout's top view to be a ConstraintLayout.
                      return new LoadableButtonBinding((ConstraintLayout) rootView, endGuideline, icon, label, message, primaryButton, loadableLayout, secondaryButton, startGuideline, toolbar);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if message is absent, id was set to ViewIds.buttonMessage just before its lookup
    // and never changes again, so that name appears after the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
