/*
 * Wraps a list screen layout whose root is a CoordinatorLayout, holding that root and twelve child
 * views. These include a RecyclerView, a progress bar, a text input with its layout, and the app
 * bar with its toolbar. inflate builds the tree from the layout resource and passes its root to
 * bind, and bind also accepts a tree inflated elsewhere. bind checks the twelve ids in sequence,
 * starting with the button, and returns a binding only if each is found; otherwise it throws with
 * the first missing id's name. Fields are final and non-null once built.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

/**
 * Only bind can create instances, through the private constructor.
 */
public final class ListScreenBinding implements ViewBinding {
  /**
   * A CoordinatorLayout rather than a ConstraintLayout. getRoot returns that type and bind's cast
   * requires it.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialToolbar toolbar;

  private ListScreenBinding(@NonNull final CoordinatorLayout root, @NonNull final MaterialButton button,
      @NonNull final AppBarLayout appBar, @NonNull final Guideline startGuideline,
      @NonNull final Guideline endGuideline, @NonNull final TextInputLayout inputLayout,
      @NonNull final TextInputEditText input, @NonNull final TextView label,
      @NonNull final RecyclerView list, @NonNull final ProgressBar progressBar,
      @NonNull final TextView title, @NonNull final TextView subtitle,
      @NonNull final MaterialToolbar toolbar) {
    this.root = root;
    this.button = button;
    this.appBar = appBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.inputLayout = inputLayout;
    this.input = input;
    this.label = label;
    this.list = list;
    this.progressBar = progressBar;
    this.title = title;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Calls ViewBindings.findChildViewById for each id and treats null as missing. Because of the
   * nesting, the constructor line runs only when all twelve are present.
   */
  @NonNull
  public static ListScreenBinding bind(@NonNull final View rootView) {
    // Updated before each lookup so that, on exit from the nest, it identifies the missing view.
    int id;
    // The button is checked first, so a layout missing both the button and the app bar reports the
    // button's id.
    id = ViewIds.listButton;
    MaterialButton button = ViewBindings.findChildViewById(rootView, id);
    if (button != null) {
      id = ViewIds.listAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        id = ViewIds.listStartGuideline;
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline != null) {
          id = ViewIds.listEndGuideline;
          Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
          if (endGuideline != null) {
            id = ViewIds.listInputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout != null) {
              id = ViewIds.listInput;
              TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
              if (input != null) {
                id = ViewIds.listLabel;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                  id = ViewIds.listRecycler;
                  RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                  if (list != null) {
                    id = ViewIds.listProgressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                      id = ViewIds.listTitle;
                      TextView title = ViewBindings.findChildViewById(rootView, id);
                      if (title != null) {
                        id = ViewIds.listSubtitle;
                        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                          id = ViewIds.listToolbar;
                          MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                          if (toolbar != null) {
                            // The cast throws ClassCastException if rootView is not a
                            // CoordinatorLayout.
                            return new ListScreenBinding((CoordinatorLayout) rootView, button, appBar, startGuideline, endGuideline, inputLayout, input, label, list, progressBar, title, subtitle, toolbar);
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
    // For example, if lookups succeed through the recycler but the progress bar is absent, id is
    // ViewIds.listProgressBar and the exception names it. The title, subtitle and toolbar are not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout params without attaching.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so on a missing child the root stays attached to parent.
    return bind(root);
  }
}
