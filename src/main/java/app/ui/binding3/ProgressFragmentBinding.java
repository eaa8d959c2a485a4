/*
 * Exposes the progress bar and the FragmentContainerView of the progress_fragment layout. inflate
 * builds the layout and passes it to bind. bind finds the progress bar first and the container
 * second, and throws with the id of whichever is missing first.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ProgressFragmentBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.progressBar = progressBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. A null parent with attachToParent
    // true throws from addView.
    View root = inflater.inflate(LayoutIds.progress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.progress_fragment_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progress_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once both lookups have succeeded.
      return new ProgressFragmentBinding((ConstraintLayout) rootView, progressBar,
          fragmentContainer);
    }
    // If both children are missing, only ViewIds.progress_fragment_progress_bar is named, because
    // the search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
