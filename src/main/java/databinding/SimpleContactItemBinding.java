/*
 * Inflates layout simple_contact_item and keeps its single text view, found by id
 * item_phone_number_txtv once in the constructor. The one-argument inflate delegates with a null
 * parent and no attaching, so both factories go through the same path.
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

/** Views of layout/simple_contact_item: one of a contact's phone numbers. */
public final class SimpleContactItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemPhoneNumberTxtv;

  private SimpleContactItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The same id is used in layout phone_number_search_item; each binding only searches its own
    // root, so the two never mix.
    this.itemPhoneNumberTxtv = rootView.findViewById(R.id.item_phone_number_txtv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only lends layout parameters unless attachToParent is true.
    return new SimpleContactItemBinding(inflater.inflate(R.layout.simple_contact_item, parent, attachToParent));
  }
}
