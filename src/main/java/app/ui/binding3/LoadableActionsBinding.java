/*
 * Binds the loadable actions layout, a constraint-based screen with a toolbar, two buttons, an
 * image, two text views, two guidelines and a LoadableLayout, each exposed as a final field.
 * inflate creates the tree from LayoutIds.loadableActions and delegates to bind. bind finds the
 * nine children by id, starting with firstButton, and builds the instance only if every one is
 * present; otherwise it throws with the name of the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadableActionsBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private LoadableActionsBinding(@NonNull ConstraintLayout root, @NonNull TextView caption,
      @NonNull Guideline startGuide, @NonNull ImageView image, @NonNull Guideline endGuide,
      @NonNull TextView text, @NonNull MaterialButton firstButton,
      @NonNull LoadableLayout loadableLayout, @NonNull MaterialButton secondButton,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.caption = caption;
    this.startGuide = startGuide;
    this.image = image;
    this.endGuide = endGuide;
    this.text = text;
    this.firstButton = firstButton;
    this.loadableLayout = loadableLayout;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With attachToParent false the parent may be null; with it true the parent receives the new
   * root through addView.
   */
  @NonNull
  public static LoadableActionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent,
    // and bind needs that root as its starting view.
    View root = inflater.inflate(LayoutIds.loadableActions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadableActionsBinding bind(@NonNull View rootView) {
    // The id variable is reassigned just before each lookup, so whichever lookup fails leaves its
    // own id behind for the error message.
    int id = ViewIds.actionsFirstButton;
    MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (firstButton != null) {
      id = ViewIds.actionsLoadable;
      // The cast ties this id to LoadableLayout, so a view of another class under that id throws
      // ClassCastException instead of returning null.
      LoadableLayout loadableLayout = (LoadableLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadableLayout != null) {
        id = ViewIds.actionsSecondButton;
        MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (secondButton != null) {
          id = ViewIds.actionsText;
          TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (text != null) {
            id = ViewIds.actionsStartGuide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide != null) {
              id = ViewIds.actionsImage;
              ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (image != null) {
                id = ViewIds.actionsEndGuide;
                Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (endGuide != null) {
                  id = ViewIds.actionsCaption;
                  TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (caption != null) {
                    id = ViewIds.actionsToolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                      // The constructor takes caption second although caption was found eighth, so
                      // argument positions follow the constructor signature.
                      return new LoadableActionsBinding((ConstraintLayout) rootView, caption, startGuide, image, endGuide, text, firstButton, loadableLayout, secondButton, toolbar);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
