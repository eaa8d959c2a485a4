/*
 * Binds a review row layout: a ConstraintLayout root with participant, departure date-time and
 * reject reason texts. inflate builds the views and passes the root to bind, which resolves the
 * three texts by id in order. It either returns a binding holding them or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceid.LayoutIds;
import resourceid.ViewIds;

/**
 * Binds the review_item layout.
 */
public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView participantText;

  @NonNull
  public final TextView departureDateTimeText;

  @NonNull
  public final TextView rejectReasonText;

  private ReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView participantText,
      @NonNull TextView departureDateTimeText,
      @NonNull TextView rejectReasonText) {
    this.rootView = rootView;
    this.participantText = participantText;
    this.departureDateTimeText = departureDateTimeText;
    this.rejectReasonText = rejectReasonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the inflated row itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(LayoutIds.reviewItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when a break leaves the block, it names the
    // view that was missing.
    missingId: {
      id = ViewIds.reviewParticipantText;
      TextView participantText = ViewBindings.findChildViewById(rootView, id);
      if (participantText == null) {
        break missingId;
      }

      id = ViewIds.reviewDepartureDateTimeText;
      TextView departureDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (departureDateTimeText == null) {
        break missingId;
      }

      id = ViewIds.reviewRejectReasonText;
      TextView rejectReasonText = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails if bind is called on a root of another type.
      return new ReviewItemBinding((ConstraintLayout) rootView, participantText, departureDateTimeText, rejectReasonText);
    }
    // Reached only after a break; rootView's resources resolve the id to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
