package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * A view binding for the loading state layout, providing direct view access.
 *
 * @see ViewBinding
 */
public final class LoadingStateBinding implements ViewBinding {
  /**
   * The action button.
   */
  @NonNull
  public final MaterialButton button;

  /**
   * The message text view.
   */
  @NonNull
  public final TextView message;

  /**
   * The state content start guideline.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * The state image.
   */
  @NonNull
  public final ImageView image;

  /**
   * The progress indicator.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The state content end guideline.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * The caption text view.
   */
  @NonNull
  public final TextView caption;

  /**
   * Private and reached only through getRoot, which returns the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Instances come only from bind, after every lookup succeeded. The two Guideline parameters sit
   * apart, and message and caption are both TextView, so a reordered call would compile silently.
   */
  private LoadingStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull TextView message, @NonNull Guideline startGuideline,
      @NonNull ImageView image, @NonNull ProgressBar progress, @NonNull Guideline endGuideline,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.button = button;
    this.message = message;
    this.startGuideline = startGuideline;
    this.image = image;
    this.progress = progress;
    this.endGuideline = endGuideline;
    this.caption = caption;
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
   * @return a new {@code LoadingStateBinding} instance
   * @throws NullPointerException if {@code inflater} is null or the inflated view hierarchy
   *                              does not contain all required views
   */
  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes from the XML are dropped, since there is
    // nothing to build layout params for.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding instance from the provided inflater and parent.
   *
   * @param inflater   the inflater used to create the view hierarchy
   * @param parent     the optional parent container for the inflated hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent
   * @return a new {@code LoadingStateBinding} instance
   * @throws NullPointerException if {@code inflater} is null,
   *                              {@code attachToParent} is true and {@code parent} is null, or
   *                              the inflated view hierarchy does not contain all required views
   */
  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. The parent only supplies layout params, and the
    // lines below add the view so root is always the inflated layout.
    View root = inflater.inflate(LayoutIds.loadingState, parent, false);
    if (attachToParent) {
      // This runs before bind, so a bind failure still leaves the view in parent. It throws
      // NullPointerException when parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view hierarchy to a new binding instance.
   *
   * @param view the source view hierarchy containing all required views
   * @return a new {@code LoadingStateBinding} instance
   * @throws NullPointerException if {@code view} is null or the view hierarchy does not
   *                              contain all required views
   */
  @NonNull
  public static LoadingStateBinding bind(@NonNull View view) {
    // Updated before each lookup, so on a break it names the first missing view in the order
    // below.
    int id;
    missingId: {
      id = ViewIds.loadingStateButton;
      MaterialButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.loadingStateMessage;
      TextView message = ViewBindings.findChildViewById(view, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.loadingStateStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.loadingStateImage;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.loadingStateProgress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.loadingStateEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.loadingStateCaption;
      TextView caption = ViewBindings.findChildViewById(view, id);
      if (caption == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a wrong root type surfaces as ClassCastException
      // rather than a missing-view error.
      return new LoadingStateBinding((ConstraintLayout) view, button, message, startGuideline,
          image, progress, endGuideline, caption);
    }
    // An ID with no resource name makes getResourceName throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
