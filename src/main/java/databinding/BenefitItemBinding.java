package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/benefit_item (a merge layout): the text of one super driver scheme benefit. */
public final class BenefitItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView benefitItemText;

  private BenefitItemBinding(@NonNull View rootView, @NonNull TextView benefitItemText) {
    this.rootView = rootView;
    this.benefitItemText = benefitItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the binding's root. */
  @NonNull
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.benefit_item, parent);
    return new BenefitItemBinding(parent, parent.findViewById(R.id.benefitItemText));
  }
}
