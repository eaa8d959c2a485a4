/*
 * Binds the LayoutIds.fragmentHost layout, whose root FragmentContainerView serves as both the
 * root and the fragmentContainer field; bind only checks and casts it.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import app.ids2.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, leaving layout params to whatever later adds the root.
   */
  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds; without this check a null root would yield a binding
    // with both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields; any other root class throws ClassCastException.
    return new FragmentHostBinding((FragmentContainerView) rootView, (FragmentContainerView) rootView);
  }
}
