/*
 * Binds a loading layout: inflate passes the new root to bind, which finds the progress bar and
 * message text, then casts the root to ConstraintLayout and stores it both as rootView and as
 * contentLayout.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import feature.R;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private ProgressBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ProgressBar progressBar, @NonNull final TextView messageText,
      @NonNull final ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent only lends layout params; attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull final View rootView) {
    int id;
    // id tracks the lookup in progress; if the progress bar is absent its ID is reported,
    // otherwise the message text's, since the break leaves id unchanged.
    missingId: {
      id = R.id.loadingProgressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loadingMessageText;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a missing child is reported before
      // a wrong root type throws ClassCastException.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ProgressBinding((ConstraintLayout) rootView, progressBar, messageText,
          contentLayout);
    }
    // Resolves the ID's name for the NullPointerException message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
