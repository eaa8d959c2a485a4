/*
 * Wraps a layout whose root is a FragmentContainerView; inflate delegates to bind, which checks
 * for null and casts the root, and container is that same root.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import feature.R;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  private FragmentContainerBinding(@NonNull final FragmentContainerView rootView,
      @NonNull final FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // If attachToParent is true, parent must not be null, or addView is called on null and throws.
    final View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull final View rootView) {
    // Without this check a null root would pass the casts and build a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: container and rootView are the same object, and a root of another type
    // throws ClassCastException.
    final FragmentContainerView container = (FragmentContainerView) rootView;

    return new FragmentContainerBinding((FragmentContainerView) rootView, container);
  }
}
