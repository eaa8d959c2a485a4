/*
 * View binding for a layout whose root is itself the only TextView, so the root and itemLabel are
 * the same view. inflate builds the view without attaching it, adds it to parent when asked, then
 * hands it to bind.
 */
package app.items2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/item: one list row showing an item's label (app.items2.ItemViewHolder). */
public final class ItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemLabel;

  private ItemBinding(@NonNull TextView rootView, @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does that instead, so both
    // paths return the inflated root.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // No id lookup is needed because the label is the root; a root that is not a TextView throws
    // ClassCastException here.
    TextView label = (TextView) rootView;
    return new ItemBinding(label, label);
  }
}
