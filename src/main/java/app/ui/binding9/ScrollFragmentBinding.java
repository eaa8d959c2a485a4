/*
 * Gives typed access to a layout rooted in a CoordinatorLayout that holds a NestedScrollView, a
 * FragmentContainerView, three images, a ProgressBar and two guidelines. inflate, with or without
 * a parent, builds the tree from LayoutIds.scrollFragment and passes it to bind. bind resolves the
 * eight ViewIds in order and either constructs the binding or throws, naming the first missing id.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Three ImageView and two Guideline parameters share types, so only the argument order in bind's
   * constructor call decides which view lands in which field.
   */
  private ScrollFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull ProgressBar progressBar,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.fragmentContainer = fragmentContainer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.progressBar = progressBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attachment, so the root receives no parent-derived
   * layout params.
   */
  @NonNull
  public static ScrollFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent gives the root layout params from parent; the
    // root is attached below only on request, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(LayoutIds.scrollFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is assigned before each lookup, so on break it holds the missing view's id; with
    // secondImage absent, scrollView, fragmentContainer and firstImage pass and
    // scrollFragmentSecondImage is reported.
    missingId: {
      id = ViewIds.scrollFragmentScrollView;
      // The lookup covers the descendants of rootView, not rootView itself; a found view of the
      // wrong class throws ClassCastException.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentThirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.scrollFragmentEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Reached only when all eight views exist; a root that is not a CoordinatorLayout fails this
      // cast.
      return new ScrollFragmentBinding((CoordinatorLayout) rootView, scrollView,
          fragmentContainer, firstImage, secondImage, thirdImage, progressBar, startGuideline,
          endGuideline);
    }
    // An id absent from the resources would throw Resources.NotFoundException here, before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
