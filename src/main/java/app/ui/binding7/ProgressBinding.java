/*
 * Binds a layout that is a single progress bar at its root; bind wraps that root after a null
 * check.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.ids.LayoutIds;

public final class ProgressBinding implements ViewBinding {

  @NonNull
  private final ProgressBar rootBar;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressBinding(@NonNull ProgressBar rootBar, @NonNull ProgressBar progressBar) {
    this.rootBar = rootBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootBar;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is made, because the root itself is the progress bar. rootBar and progressBar
    // therefore hold the same object, and any other root type throws ClassCastException.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new ProgressBinding((ProgressBar) rootView, progressBar);
  }
}
