/*
 * Holds the views of the screen that asks for a profile picture: a LinearLayout root with a title,
 * the chosen picture, a subtitle, an explanation and two action buttons. inflate builds the tree
 * without a parent and passes it to bind, which finds each child by id and hands them all to the
 * private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/**
 * View binding of activity_request_profile_picture: the title, the picture, the subtitle, the
 * explanation and the two action buttons of the "ask for a profile picture" screen.
 */
public final class ActivityRequestProfilePictureBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it without a cast.
   */
  private final LinearLayout rootView;

  public final TextView requestProfilePictureTitle;

  public final ImageView requestProfilePictureSelectedPicture;

  public final TextView requestProfilePictureSubtitle;

  public final TextView requestProfilePictureExplanation;

  public final Button requestProfilePicturePrimaryActionBtn;

  public final Button requestProfilePictureSecondaryActionBtn;

  /**
   * Only bind calls this, after all lookups are done.
   */
  private ActivityRequestProfilePictureBinding(LinearLayout rootView, TextView requestProfilePictureTitle,
      ImageView requestProfilePictureSelectedPicture, TextView requestProfilePictureSubtitle,
      TextView requestProfilePictureExplanation, Button requestProfilePicturePrimaryActionBtn,
      Button requestProfilePictureSecondaryActionBtn) {
    this.rootView = rootView;
    this.requestProfilePictureTitle = requestProfilePictureTitle;
    this.requestProfilePictureSelectedPicture = requestProfilePictureSelectedPicture;
    this.requestProfilePictureSubtitle = requestProfilePictureSubtitle;
    this.requestProfilePictureExplanation = requestProfilePictureExplanation;
    this.requestProfilePicturePrimaryActionBtn = requestProfilePicturePrimaryActionBtn;
    this.requestProfilePictureSecondaryActionBtn = requestProfilePictureSecondaryActionBtn;
  }

  @Override
  public LinearLayout getRoot() {
    // Covariant override, so callers get the LinearLayout type directly.
    return rootView;
  }

  public static ActivityRequestProfilePictureBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the returned root to a container
    // itself.
    return bind(inflater.inflate(R.layout.activity_request_profile_picture, null, false));
  }

  public static ActivityRequestProfilePictureBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; an id absent from the
    // tree passes null into its field.
    return new ActivityRequestProfilePictureBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.requestProfilePictureTitle),
        rootView.findViewById(R.id.requestProfilePictureSelectedPicture),
        rootView.findViewById(R.id.requestProfilePictureSubtitle),
        rootView.findViewById(R.id.requestProfilePictureExplanation),
        rootView.findViewById(R.id.requestProfilePicturePrimaryActionBtn),
        rootView.findViewById(R.id.requestProfilePictureSecondaryActionBtn));
  }
}
