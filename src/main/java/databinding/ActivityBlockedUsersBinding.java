/*
 * Holds the blocked members layout's toolbar and list, found by id once when the binding is built;
 * callers inflate it through either static overload.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/activity_blocked_users: the toolbar and the blocked members list. */
public final class ActivityBlockedUsersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView blockedUsersList;

  private ActivityBlockedUsersBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.blockedUsersList = rootView.findViewById(R.id.blocked_users_list);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to add the root view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns parent, so rootView is that parent and the
    // two lookups search all of it.
    return new ActivityBlockedUsersBinding(inflater.inflate(R.layout.activity_blocked_users, parent, attachToParent));
  }
}
