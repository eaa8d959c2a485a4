/*
 * Wraps the headline item layout, a FrameLayout with one text view, in an immutable holder. The
 * inflate methods create the tree and pass its root to bind, which locates the text by id. If the
 * text is absent, bind throws with that id's resource name, so a returned binding always holds a
 * usable text view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

/**
 * Binds the headline_item layout.
 */
public final class HeadlineItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headlineTextView;

  private HeadlineItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView headlineTextView) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the item root is returned for bind; attaching is
    // separate and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.headlineItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlineItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the break can only mean the headline text is missing, so the error always
    // names it.
    missingId: {
      id = ViewIds.headlineTextView;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new HeadlineItemBinding((FrameLayout) rootView, headlineTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
