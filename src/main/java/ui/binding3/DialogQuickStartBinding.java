/*
 * Gives typed access to the quick-start dialog layout's two MaterialButtons under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds the primary and then the secondary button by id, and throws a NullPointerException naming
 * the first one that is absent.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the dialog_quick_start layout.
 */
public final class DialogQuickStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  private DialogQuickStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from XML are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialogQuickStart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickStartBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so after a break it names the missing button. If both
    // buttons are absent, only the primary is reported.
    missingId: {
      id = ViewIds.quickStartPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.quickStartSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new DialogQuickStartBinding((ConstraintLayout) rootView, primaryButton, secondaryButton);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
