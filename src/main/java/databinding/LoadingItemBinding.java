/*
 * Wraps the loader row of layout blocked_users_loading_item, which has no child views to expose,
 * so callers build it through either inflate overload and reach the row only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/blocked_users_loading_item: a loader row. */
public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LoadingItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row itself rather than the parent, so the binding's
    // root is the row even when it is added to parent just after.
    View root = inflater.inflate(R.layout.blocked_users_loading_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new LoadingItemBinding(root);
  }
}
