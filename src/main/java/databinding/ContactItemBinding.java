/*
 * Binds the name text view of one contact row. inflate builds the row, the constructor resolves
 * the text by id under the returned view, and getRoot exposes that view.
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

/** Views of layout/contact_item: a contact's name. */
public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemNameTxtv;

  private ContactItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.itemNameTxtv = rootView.findViewById(R.id.item_name_txtv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is created detached and getRoot is the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new ContactItemBinding(inflater.inflate(R.layout.contact_item, parent, attachToParent));
  }
}
