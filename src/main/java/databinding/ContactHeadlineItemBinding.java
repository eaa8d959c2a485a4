/*
 * Binds the single text view of a section header row. The two inflate overloads create the row,
 * and the constructor finds the text by id beneath whatever view inflate returned.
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

/** Views of layout/contact_headline_item: the contact list's section initial. */
public final class ContactHeadlineItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemHeadlineTxtv;

  private ContactHeadlineItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.itemHeadlineTxtv = rootView.findViewById(R.id.item_headline_txtv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHeadlineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflater returns parent itself, and parent then becomes the
    // root that is searched for the id.
    return new ContactHeadlineItemBinding(inflater.inflate(R.layout.contact_headline_item, parent, attachToParent));
  }
}
