/*
 * Gives typed access to the profile card's experience and rating rows, each a group holding its
 * text. Unlike the other bindings, inflate needs a parent: the layout is inflated straight into
 * it, and the binding keeps that parent as its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/view_blablacar_profile_card (a merge layout): the profile card's experience and rating rows. */
public final class ViewBlablacarProfileCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout blablacarProfileCardExperienceGroup;

  @NonNull
  public final TextView blablacarProfileCardExperienceText;

  @NonNull
  public final LinearLayout blablacarProfileCardRatingGroup;

  @NonNull
  public final TextView blablacarProfileCardRatingText;

  private ViewBlablacarProfileCardBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.blablacarProfileCardExperienceGroup = rootView.findViewById(R.id.blablacar_profile_card_experience_group);
    this.blablacarProfileCardExperienceText = rootView.findViewById(R.id.blablacar_profile_card_experience_text);
    this.blablacarProfileCardRatingGroup = rootView.findViewById(R.id.blablacar_profile_card_rating_group);
    this.blablacarProfileCardRatingText = rootView.findViewById(R.id.blablacar_profile_card_rating_text);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlablacarProfileCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs since it has no root
    // view of its own. The returned view is not used.
    inflater.inflate(R.layout.view_blablacar_profile_card, parent);
    // Both the root and the base of the lookups are the parent, so getRoot returns the caller's
    // own ViewGroup.
    return new ViewBlablacarProfileCardBinding(parent);
  }
}
