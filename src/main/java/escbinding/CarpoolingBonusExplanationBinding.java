/*
 * Holds the views of the carpooling-bonus explanation layout so the screen can reach them as
 * fields. inflate builds the layout with no parent and hands the new root to the private
 * constructor. The constructor looks up the toolbar, the empty and title texts, the list, the
 * loader and the more-info text once each, by id. getRoot returns that same root.
 */
package escbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/** Views of layout/activity_carpooling_bonus_explanation: title, description, sections and the more-info link. */
public final class CarpoolingBonusExplanationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView carpoolingBonusExplanationRecyclerView;

  @NonNull
  public final ProgressBar carpoolingBonusExplanationLoader;

  @NonNull
  public final TextView carpoolingBonusExplanationMoreInfo;

  private CarpoolingBonusExplanationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The lookups run once, here; the fields are final, so a view swapped into the tree later is
    // not picked up.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.emptyText = rootView.findViewById(R.id.emptyText);
    this.titleText = rootView.findViewById(R.id.titleText);
    this.carpoolingBonusExplanationRecyclerView = rootView.findViewById(R.id.carpoolingBonusExplanationRecyclerView);
    this.carpoolingBonusExplanationLoader = rootView.findViewById(R.id.carpoolingBonusExplanationLoader);
    this.carpoolingBonusExplanationMoreInfo = rootView.findViewById(R.id.carpoolingBonusExplanationMoreInfo);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarpoolingBonusExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached nowhere and its XML layout parameters are not
    // applied to a parent, so whoever receives it must place it, for example as an activity's
    // content.
    return new CarpoolingBonusExplanationBinding(inflater.inflate(R.layout.activity_carpooling_bonus_explanation, null, false));
  }
}
