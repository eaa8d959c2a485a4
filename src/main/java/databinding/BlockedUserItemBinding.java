/*
 * Wraps one inflated blocked-member row. Either inflate overload creates the row view, and the
 * constructor resolves the avatar, texts, unblock button and its progress bar by id beneath the
 * view inflate returned. getRoot returns that same view for a list or container to host.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/blocked_user_item: one blocked member with the unblock button and its loader. */
public final class BlockedUserItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton unblockButton;

  @NonNull
  public final ProgressBar blockedUserUnblockLoader;

  private BlockedUserItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.avatar = rootView.findViewById(R.id.avatar);
    this.name = rootView.findViewById(R.id.name);
    this.description = rootView.findViewById(R.id.description);
    this.unblockButton = rootView.findViewById(R.id.unblock_button);
    this.blockedUserUnblockLoader = rootView.findViewById(R.id.blocked_user_unblock_loader);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is always the row view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns parent, not the row, when attachToParent is true and parent is
    // non-null. In that case getRoot is parent, and the id lookups search all of parent's tree.
    return new BlockedUserItemBinding(inflater.inflate(R.layout.blocked_user_item, parent, attachToParent));
  }
}
