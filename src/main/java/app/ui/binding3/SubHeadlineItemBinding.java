/*
 * Holds the sub-headline item layout, a FrameLayout root with one text view, as an immutable
 * binding. Inflation goes through one of the two inflate methods, both ending in bind. bind finds
 * the text by its id and throws, naming that id, when the text is absent, so every returned
 * binding carries a non-null text view.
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
 * Binds the sub_headline_item layout.
 */
public final class SubHeadlineItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView subHeadlineTextView;

  private SubHeadlineItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView subHeadlineTextView) {
    this.rootView = rootView;
    this.subHeadlineTextView = subHeadlineTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubHeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the item is created standalone and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubHeadlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root rather than the parent, which
    // bind needs; addView below attaches it when requested.
    View root = inflater.inflate(LayoutIds.subHeadlineItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubHeadlineItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the return and reaches the throw, which runs only when the
    // text lookup fails.
    missingId: {
      id = ViewIds.subHeadlineTextView;
      TextView subHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (subHeadlineTextView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type fails at this cast.
      return new SubHeadlineItemBinding((FrameLayout) rootView, subHeadlineTextView);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
