/*
 * Holds the affiliation benefits layout's toolbar, loader and three texts (title, content and
 * footer), each found by id once in the private constructor; inflate is the one entry point.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/** Views of layout/activity_affiliation_benefits: the benefits of the user's company affiliation. */
public final class AffiliationBenefitsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar affiliationBenefitLoader;

  @NonNull
  public final TextView affiliationBenefitTitle;

  @NonNull
  public final TextView affiliationBenefitContent;

  @NonNull
  public final TextView affiliationBenefitFooter;

  private AffiliationBenefitsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Lookups search only this inflated tree, so the generic toolbar id can be shared with other
    // layouts.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.affiliationBenefitLoader = rootView.findViewById(R.id.affiliationBenefitLoader);
    this.affiliationBenefitTitle = rootView.findViewById(R.id.affiliationBenefitTitle);
    this.affiliationBenefitContent = rootView.findViewById(R.id.affiliationBenefitContent);
    this.affiliationBenefitFooter = rootView.findViewById(R.id.affiliationBenefitFooter);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AffiliationBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root to a container itself.
    return new AffiliationBenefitsBinding(inflater.inflate(R.layout.activity_affiliation_benefits, null, false));
  }
}
