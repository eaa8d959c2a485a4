/*
 * Wraps a loading state layout with a ConstraintLayout root and five children: a LinearLayout
 * container, a progress bar and three text views. inflate builds the tree and passes its root to
 * bind. bind resolves the five ids in order and either throws naming the first missing one, or
 * returns a binding that never changes, with all fields non-null.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class LoadingStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  private LoadingStateBinding(@NonNull final ConstraintLayout root,
      @NonNull final LinearLayout container, @NonNull final TextView label,
      @NonNull final ProgressBar progressBar, @NonNull final TextView subtitle,
      @NonNull final TextView caption) {
    this.root = root;
    this.container = container;
    this.label = label;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Five nested null checks on ViewBindings.findChildViewById results; the constructor runs only
   * when all of them succeed.
   */
  @NonNull
  public static LoadingStateBinding bind(@NonNull final View rootView) {
    // Keeps the current lookup's id so the exception below can name the one that failed.
    int id;
    id = ViewIds.loadingContainer;
    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container != null) {
      id = ViewIds.loadingLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        id = ViewIds.loadingProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = ViewIds.loadingSubtitle;
          TextView subtitle = ViewBindings.findChildViewById(rootView, id);
          if (subtitle != null) {
            id = ViewIds.loadingCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption != null) {
              // Throws ClassCastException if rootView is not a ConstraintLayout.
              return new LoadingStateBinding((ConstraintLayout) rootView, container, label, progressBar, subtitle, caption);
            }
          }
        }
      }
    }
    // For example, if the container and label exist but the progress bar does not, id is
    // ViewIds.loadingProgressBar and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static LoadingStateBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false, parent supplies layout params, and attaching happens below only if
    // requested.
    View root = inflater.inflate(LayoutIds.loadingState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
