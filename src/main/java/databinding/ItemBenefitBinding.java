/*
 * Binds one row with a title, a description and a button. inflate creates the row detached and
 * adds it to parent when asked. The constructor then looks the three views up beneath the row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/item_benefit: one benefit row, with its call to action. */
public final class ItemBenefitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button itemBenefitButton;

  private ItemBenefitBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.description = rootView.findViewById(R.id.description);
    this.itemBenefitButton = rootView.findViewById(R.id.itemBenefitButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row as the binding's root; attachToParent true requires a
    // non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.item_benefit, parent, false);
    if (attachToParent) parent.addView(root);
    return new ItemBenefitBinding(root);
  }
}
