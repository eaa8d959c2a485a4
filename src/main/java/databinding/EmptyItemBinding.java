/*
 * Binds the title text of a one-text row inflated from blocked_users_empty_item. inflate creates
 * the row, and the constructor looks the title up by id beneath the view inflate returned.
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

/** Views of layout/blocked_users_empty_item: the message shown without blocked members. */
public final class EmptyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  private EmptyItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the inflater returns parent, so the title is then searched for
    // across parent's whole tree.
    return new EmptyItemBinding(inflater.inflate(R.layout.blocked_users_empty_item, parent, attachToParent));
  }
}
