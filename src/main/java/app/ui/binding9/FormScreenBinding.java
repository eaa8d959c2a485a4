/*
 * Wraps a form screen layout, holding its root ConstraintLayout and thirteen children. These
 * include an app bar and toolbar, two guidelines, a text input with its layout, a check box, a
 * button and several text views. inflate creates the view tree from the layout resource and
 * forwards its root to bind, which callers may also use on an existing tree. bind looks the ids up
 * in a set order and returns a binding only when all thirteen exist; at the first absent one it
 * stops and throws with that id's resource name. All fields are final and non-null afterwards.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

/**
 * Private construction means every instance has passed bind's checks.
 */
public final class FormScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type that ViewBinding allows.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView hint;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LoadableLayout loadableContent;

  /**
   * Looked up by its own id, independently of inputLayout. bind does not check how the two are
   * nested.
   */
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView badge;

  private FormScreenBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppBarLayout appBar, @NonNull final Guideline startGuideline,
      @NonNull final Guideline endGuideline, @NonNull final TextView label,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final TextView hint,
      @NonNull final MaterialButton button, @NonNull final LoadableLayout loadableContent,
      @NonNull final TextInputEditText input, @NonNull final TextInputLayout inputLayout,
      @NonNull final TextView caption, @NonNull final MaterialToolbar toolbar,
      @NonNull final TextView badge) {
    this.root = root;
    this.appBar = appBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.label = label;
    this.checkBox = checkBox;
    this.hint = hint;
    this.button = button;
    this.loadableContent = loadableContent;
    this.input = input;
    this.inputLayout = inputLayout;
    this.caption = caption;
    this.toolbar = toolbar;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup via ViewBindings.findChildViewById returns the view or null. A non-null result
   * opens the next lookup, and only the innermost level, after the badge is found, builds the
   * binding.
   */
  @NonNull
  public static FormScreenBinding bind(@NonNull final View rootView) {
    // One variable is shared by every lookup and updated just before each, so its value after the
    // nest is the id that failed.
    int id;
    id = ViewIds.formAppBar;
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      id = ViewIds.formStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline != null) {
        id = ViewIds.formEndGuideline;
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
        if (endGuideline != null) {
          id = ViewIds.formLabel;
          TextView label = ViewBindings.findChildViewById(rootView, id);
          if (label != null) {
            id = ViewIds.formCheckBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
              id = ViewIds.formHint;
              TextView hint = ViewBindings.findChildViewById(rootView, id);
              if (hint != null) {
                id = ViewIds.formButton;
                MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                  id = ViewIds.formLoadableContent;
                  LoadableLayout loadableContent = ViewBindings.findChildViewById(rootView, id);
                  if (loadableContent != null) {
                    // The input is looked up before its layout, so if both are absent the reported
                    // id is ViewIds.formInput.
                    id = ViewIds.formInput;
                    TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
                    if (input != null) {
                      id = ViewIds.formInputLayout;
                      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                      if (inputLayout != null) {
                        id = ViewIds.formCaption;
                        TextView caption = ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                          id = ViewIds.formToolbar;
                          MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                          if (toolbar != null) {
                            id = ViewIds.formBadge;
                            TextView badge = ViewBindings.findChildViewById(rootView, id);
                            if (badge != null) {
                              // Throws ClassCastException if rootView is not a ConstraintLayout.
                              return new FormScreenBinding((ConstraintLayout) rootView, appBar, startGuideline, endGuideline, label, checkBox, hint, button, loadableContent, input, inputLayout, caption, toolbar, badge);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, with everything found up to the caption but no toolbar, id is
    // ViewIds.formToolbar here and the badge is never searched for. The message appends the
    // toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params and the flag
    // decides attaching.
    View root = inflater.inflate(LayoutIds.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a failing bind leaves the root already attached when attachToParent
    // is true.
    return bind(root);
  }
}
