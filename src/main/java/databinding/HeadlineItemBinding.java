/*
 * Binds the title and subtitle of a header row. inflate always creates the row detached and adds
 * it to parent only when asked and a parent exists. The constructor then looks both texts up
 * beneath the row.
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

/** Views of layout/blocked_users_headline_item: the list's title and subtitle. */
public final class HeadlineItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private HeadlineItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.subtitle = rootView.findViewById(R.id.subtitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row, not parent, as the binding's root, so getRoot and the
    // lookups refer to the row in every case. A null parent with attachToParent true simply leaves
    // the row detached.
    View root = inflater.inflate(R.layout.blocked_users_headline_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HeadlineItemBinding(root);
  }
}
