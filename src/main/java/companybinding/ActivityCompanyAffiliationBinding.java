/*
 * Holds the views of the company affiliation layout, each found by id once in the private
 * constructor; callers create it through either inflate overload and reach the tree through
 * getRoot and the public fields.
 */
package companybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/activity_company_affiliation: the loader, and the result texts and button. */
public final class ActivityCompanyAffiliationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View container;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button button;

  private ActivityCompanyAffiliationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each lookup searches the inflated tree, and an id that the layout lacks yields null.
    this.container = rootView.findViewById(R.id.company_affiliation_container);
    this.group = rootView.findViewById(R.id.company_affiliation_group);
    this.title = rootView.findViewById(R.id.company_affiliation_title);
    this.subtitle = rootView.findViewById(R.id.company_affiliation_subtitle);
    this.button = rootView.findViewById(R.id.company_affiliation_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyAffiliationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root view to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyAffiliationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns parent itself, so rootView becomes that
    // parent and the lookups search all of it.
    return new ActivityCompanyAffiliationBinding(inflater.inflate(R.layout.activity_company_affiliation, parent, attachToParent));
  }
}
