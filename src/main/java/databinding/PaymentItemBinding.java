/*
 * Inflates layout item_referee_payment and exposes its three text views, date, name and amount,
 * each found once in the constructor. There is only the three-argument inflate, so callers pass a
 * parent argument, which may be null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;

/** Views of layout/item_referee_payment: one payment line. */
public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView amount;

  private PaymentItemBinding(@NonNull View rootView) {
    // The root is stored before the lookups, and each lookup searches the root's whole subtree by
    // id.
    this.rootView = rootView;
    this.date = rootView.findViewById(R.id.date);
    this.name = rootView.findViewById(R.id.name);
    this.amount = rootView.findViewById(R.id.amount);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new PaymentItemBinding(inflater.inflate(R.layout.item_referee_payment, parent, attachToParent));
  }
}
