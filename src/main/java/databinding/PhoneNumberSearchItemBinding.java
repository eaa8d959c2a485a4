/*
 * Inflates layout phone_number_search_item and keeps its two text views, one for a name and one
 * for a phone number, found once by id in the constructor. The one-argument inflate calls the
 * three-argument one with a null parent and no attaching, so both paths share the same
 * constructor.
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

/** Views of layout/phone_number_search_item: a contact found by its number: name and number. */
public final class PhoneNumberSearchItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemTxtvName;

  @NonNull
  public final TextView itemPhoneNumberTxtv;

  private PhoneNumberSearchItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The ids keep the layout's underscore form; the field names are their camel-case forms.
    this.itemTxtvName = rootView.findViewById(R.id.item_txtv_name);
    this.itemPhoneNumberTxtv = rootView.findViewById(R.id.item_phone_number_txtv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted here; the inflated root then has no parent layout parameters.
    return new PhoneNumberSearchItemBinding(inflater.inflate(R.layout.phone_number_search_item, parent, attachToParent));
  }
}
