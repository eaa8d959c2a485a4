/*
 * Gives typed access to the photo check intro screen: a ConstraintLayout root with a
 * MaterialToolbar, a NestedScrollView, a separator view and a MaterialButton. bind checks the four
 * children in that order and stops at the first one that is absent, throwing a
 * NullPointerException with its resource name. inflate always goes through bind, so a built
 * binding holds four non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the photo_check_intro layout.
 */
public final class PhotoCheckIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View photoCheckIntroButtonSeparator;

  @NonNull
  public final MaterialButton photoCheckIntroButton;

  private PhotoCheckIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull NestedScrollView scrollView,
      @NonNull View photoCheckIntroButtonSeparator,
      @NonNull MaterialButton photoCheckIntroButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.photoCheckIntroButtonSeparator = photoCheckIntroButtonSeparator;
    this.photoCheckIntroButton = photoCheckIntroButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCheckIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCheckIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.photoCheckIntro, parent, false);
    // Adding the root after inflating with attach false lets the binding wrap the layout's own
    // root rather than the parent. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCheckIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The field is named scrollView, but it is found under the photoCheckIntroScrollView id.
      id = ViewIds.photoCheckIntroScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.photoCheckIntroButtonSeparator;
      View photoCheckIntroButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckIntroButtonSeparator == null) {
        break missingId;
      }

      id = ViewIds.photoCheckIntroButton;
      MaterialButton photoCheckIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckIntroButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new PhotoCheckIntroBinding((ConstraintLayout) rootView, toolbar, scrollView, photoCheckIntroButtonSeparator, photoCheckIntroButton);
    }
    // id still holds the id of the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
