/*
 * Binds a layout with two Space views, two ImageViews and a TextView to typed fields. inflate
 * attaches the layout to a parent and binds the parent, so getRoot is the parent. bind checks the
 * five children in order and throws NullPointerException naming the first one missing.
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
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final TextView label;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  /**
   * imageEnd comes before imageStart and spaceLeft before spaceRight, in alphabetical order. The
   * call in bind must keep each pair in this order, since swapping same-typed arguments still
   * compiles.
   */
  private SpacerBinding(@NonNull View rootView, @NonNull ImageView imageEnd,
      @NonNull ImageView imageStart, @NonNull TextView label, @NonNull Space spaceLeft,
      @NonNull Space spaceRight) {
    this.rootView = rootView;
    this.imageEnd = imageEnd;
    this.imageStart = imageStart;
    this.label = label;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SpacerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the bare message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.spacer, parent);
    return bind(parent);
  }

  @NonNull
  public static SpacerBinding bind(@NonNull View rootView) {
    // The order is spaceLeft, spaceRight, imageStart, imageEnd, label. When the chain stops, id
    // names whichever child was checked last.
    int id = Ids.spacerSpaceLeft;
    Space spaceLeft = (Space) ViewBindings.findChildViewById(rootView, id);
    if (spaceLeft != null) {
      id = Ids.spacerSpaceRight;
      Space spaceRight = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceRight != null) {
        id = Ids.spacerImageStart;
        ImageView imageStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageStart != null) {
          id = Ids.spacerImageEnd;
          ImageView imageEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (imageEnd != null) {
            id = Ids.spacerLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
              return new SpacerBinding(rootView, imageEnd, imageStart, label, spaceLeft,
                      spaceRight);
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
