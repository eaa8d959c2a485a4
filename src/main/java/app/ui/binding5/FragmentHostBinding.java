package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * A view binding for the fragment host layout, providing direct view access.
 *
 * @see ViewBinding
 */
public final class FragmentHostBinding implements ViewBinding {
  /**
   * The fragment host container.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The progress indicator.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so bind is the only caller, and it passes views already checked for null.
   */
  private FragmentHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding instance without a parent.
   *
   * @param inflater the inflater used to create the view hierarchy
   * @return a new {@code FragmentHostBinding} instance
   * @throws NullPointerException if {@code inflater} is null or the inflated view hierarchy
   *                              does not contain all required views
   */
  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding instance from the provided inflater and parent.
   *
   * @param inflater   the inflater used to create the view hierarchy
   * @param parent     the optional parent container for the inflated hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent
   * @return a new {@code FragmentHostBinding} instance
   * @throws NullPointerException if {@code inflater} is null,
   *                              {@code attachToParent} is true and {@code parent} is null, or
   *                              the inflated view hierarchy does not contain all required views
   */
  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Here the parent only shapes the layout params. Attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
    if (attachToParent) {
      // This is done before bind, so the view stays in parent if bind throws. A null parent with
      // attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view hierarchy to a new binding instance.
   *
   * @param view the source view hierarchy containing all required views
   * @return a new {@code FragmentHostBinding} instance
   * @throws NullPointerException if {@code view} is null or the view hierarchy does not
   *                              contain all required views
   */
  @NonNull
  public static FragmentHostBinding bind(@NonNull View view) {
    // This is the last ID tried, and it is the one reported if its lookup returns null.
    int id;
    missingId: {
      id = ViewIds.fragmentHostContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.fragmentHostProgress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new FragmentHostBinding((ConstraintLayout) view, fragmentContainer, progress);
    }
    // An ID without a resource name makes this throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
