/*
 * Binds a layout whose root is itself a text view, so the binding's root and its text field are
 * the same TextView object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/item_benefit_headline: the headline row of the benefits list. */
public final class ItemBenefitHeadlineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemBenefitHeadlineBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.text = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast requires the layout's root element to be a TextView, otherwise it throws
    // ClassCastException. attachToParent true needs a non-null parent.
    TextView root = (TextView) inflater.inflate(R.layout.item_benefit_headline, parent, false);
    if (attachToParent) parent.addView(root);
    return new ItemBenefitHeadlineBinding(root);
  }
}
