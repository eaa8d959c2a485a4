/*
 * Inflates layout new_number_item and keeps its root together with the item_name_txtv text view,
 * which the constructor looks up once so callers can set the label without searching again. The
 * one-argument inflate delegates to the three-argument one with no parent.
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

/** Views of layout/new_number_item: the entry to type a number instead. */
public final class NewNumberItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemNameTxtv;

  private NewNumberItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById searches the root and all its descendants by id and returns null when nothing
    // matches.
    this.itemNameTxtv = rootView.findViewById(R.id.item_name_txtv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewNumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent supplies the layout parameters for the inflated root.
    return new NewNumberItemBinding(inflater.inflate(R.layout.new_number_item, parent, attachToParent));
  }
}
