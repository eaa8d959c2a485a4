/*
 * Binds one section row of the carpooling-bonus explanation. inflate builds the row and adds it to
 * the parent when asked. It then passes the root, with its title and description texts, to the
 * private constructor, and getRoot returns that row.
 */
package escbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/item_carpooling_bonus: one section of the carpooling-bonus explanation. */
public final class CarpoolingBonusItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private CarpoolingBonusItemBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarpoolingBonusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false gives the root layout parameters fit for that parent
    // without adding it; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_carpooling_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CarpoolingBonusItemBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.description));
  }
}
