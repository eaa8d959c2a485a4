/*
 * Wraps the detail screen layout, keeping references to its root ConstraintLayout and fifteen
 * child views. Among them are an animation view, four guidelines, a nested content
 * ConstraintLayout, a scroll view and a footer row. inflate turns the layout resource into a view
 * tree and passes its root to bind, and bind can also be called directly on a tree the caller
 * inflated. bind resolves the fifteen ids one after another and constructs the binding only if
 * each is found; otherwise it throws with the name of the first missing id. The resulting object
 * never changes and all its fields are non-null.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

/**
 * With a private constructor, bind is the only way to get an instance, so any instance refers to a
 * full set of views from one root.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * Exposed only via getRoot. Its declared ConstraintLayout type is what the cast in bind must
   * satisfy.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * A separate ConstraintLayout found by id under the root. It is a different view from root.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LoadableLayout loadableContent;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout footer;

  private DetailScreenBinding(@NonNull final ConstraintLayout root,
      @NonNull final LottieAnimationView animation, @NonNull final Guideline guideline1,
      @NonNull final Guideline guideline2, @NonNull final Guideline guideline3,
      @NonNull final Guideline guideline4, @NonNull final ConstraintLayout contentContainer,
      @NonNull final MaterialDivider divider, @NonNull final Space spacer,
      @NonNull final TextView text, @NonNull final LinearProgressIndicator progressIndicator,
      @NonNull final NestedScrollView scrollView, @NonNull final MaterialButton button,
      @NonNull final LoadableLayout loadableContent, @NonNull final TextView caption,
      @NonNull final LinearLayout footer) {
    this.root = root;
    this.animation = animation;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.spacer = spacer;
    this.text = text;
    this.progressIndicator = progressIndicator;
    this.scrollView = scrollView;
    this.button = button;
    this.loadableContent = loadableContent;
    this.caption = caption;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each ViewBindings.findChildViewById result is checked for null before the next lookup. The
   * fifteen lookups therefore nest fifteen levels deep, and the constructor is reached only when
   * none of them is null.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull final View rootView) {
    // Reassigned before every lookup rather than declared per lookup, so after the nest ends it
    // still holds the id whose view was absent.
    int id;
    id = ViewIds.detailAnimation;
    LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
    if (animation != null) {
      id = ViewIds.detailGuideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 != null) {
        id = ViewIds.detailGuideline2;
        Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
        if (guideline2 != null) {
          id = ViewIds.detailGuideline3;
          Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
          if (guideline3 != null) {
            id = ViewIds.detailGuideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 != null) {
              id = ViewIds.detailContentContainer;
              ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
              if (contentContainer != null) {
                id = ViewIds.detailDivider;
                MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                  id = ViewIds.detailSpacer;
                  Space spacer = ViewBindings.findChildViewById(rootView, id);
                  if (spacer != null) {
                    id = ViewIds.detailText;
                    TextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                      id = ViewIds.detailProgressIndicator;
                      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                      if (progressIndicator != null) {
                        id = ViewIds.detailScrollView;
                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                          id = ViewIds.detailButton;
                          MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                          if (button != null) {
                            id = ViewIds.detailLoadableContent;
                            LoadableLayout loadableContent = ViewBindings.findChildViewById(rootView, id);
                            if (loadableContent != null) {
                              id = ViewIds.detailCaption;
                              TextView caption = ViewBindings.findChildViewById(rootView, id);
                              if (caption != null) {
                                id = ViewIds.detailFooter;
                                LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
                                if (footer != null) {
                                  // rootView must itself be a ConstraintLayout; otherwise the cast
                                  // throws ClassCastException after all lookups have passed.
                                  return new DetailScreenBinding((ConstraintLayout) rootView, animation, guideline1, guideline2, guideline3, guideline4, contentContainer, divider, spacer, text, progressIndicator, scrollView, button, loadableContent, caption, footer);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Falling through the nest means a lookup failed. Say the first ten views are found and the
    // progress indicator is not: id equals ViewIds.detailProgressIndicator, and its resource name
    // is what the exception reports. Views later in the order, such as the footer, are never
    // looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null being returned, so callers never get a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent, while
    // attachment is left to the flag below.
    View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so if a child is missing the exception is thrown
    // with the root already in parent.
    return bind(root);
  }
}
