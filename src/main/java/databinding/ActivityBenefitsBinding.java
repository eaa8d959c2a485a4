/*
 * Holds the benefits layout's toolbar, progress bar and list, each found by id once in the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/** Views of layout/activity_benefits: the benefits list. */
public final class ActivityBenefitsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBenefitsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // These generic ids are looked up only inside this inflated tree, so the same names in other
    // layouts do not clash.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single entry point inflates without a parent, so the caller places the root view itself.
    return new ActivityBenefitsBinding(inflater.inflate(R.layout.activity_benefits, null, false));
  }
}
