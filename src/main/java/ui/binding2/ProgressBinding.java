/*
 * Binds a layout of eight children to typed fields: four Guidelines, two ImageViews, a
 * LinearProgressIndicator and a TextView. inflate attaches the layout to a parent and binds the
 * parent, so getRoot returns the parent. bind checks each child in turn and reports the first
 * missing one by resource name.
 */
package ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import app.ui.snackbar.Ids;
import app.ui.snackbar.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView title;

  /**
   * The four Guideline parameters share a type, as do the two ImageView ones. Their alphabetical
   * order here must match the call in bind exactly, because a swap compiles silently.
   */
  private ProgressBinding(@NonNull View rootView, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.image = image;
    this.progressIndicator = progressIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the bare message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, inflate attaches the layout to parent, so bind finds the children
    // under parent.
    inflater.inflate(Layouts.progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // The order is icon, title, the start, end, top and bottom guidelines, image, then indicator.
    // The first null stops the chain with id still set to that child's id.
    int id = Ids.progressIcon;
    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = Ids.progressTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = Ids.progressGuidelineStart;
        Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guidelineStart != null) {
          id = Ids.progressGuidelineEnd;
          Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (guidelineEnd != null) {
            id = Ids.progressGuidelineTop;
            Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop != null) {
              id = Ids.progressGuidelineBottom;
              Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
              if (guidelineBottom != null) {
                id = Ids.progressImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                  id = Ids.progressIndicator;
                  // This cast needs the Material LinearProgressIndicator class. Another progress
                  // widget under this id raises ClassCastException.
                  LinearProgressIndicator progressIndicator =
                      (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                  if (progressIndicator != null) {
                    // The guidelines are passed as bottom, end, start, top to match the
                    // constructor, not in the lookup order above.
                    return new ProgressBinding(rootView, guidelineBottom, guidelineEnd,
                            guidelineStart, guidelineTop, icon, imageView, progressIndicator, title);
                  }
                }
              }
            }
          }
        }
      }
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead.
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
