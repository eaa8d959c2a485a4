/*
 * Gives typed access to the permission request screen. inflate creates the tree with no parent and
 * hands it to bind. bind casts the root to LinearLayout and fetches the toolbar, the title, and
 * the grant and skip buttons by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** View binding of layout/activity_contact_permission_request: the contact permission screen. */
public final class ContactPermissionRequestBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TextView title;

  public final Button grantButton;

  public final Button skipButton;

  private ContactPermissionRequestBinding(LinearLayout rootView, Toolbar toolbar,
      TextView title, Button grantButton, Button skipButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.grantButton = grantButton;
    this.skipButton = skipButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactPermissionRequestBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_contact_permission_request, null, false));
  }

  /**
   * bind also works on a tree inflated elsewhere, as long as its root is a LinearLayout; any other
   * root type makes the cast throw ClassCastException.
   */
  public static ContactPermissionRequestBinding bind(View rootView) {
    return new ContactPermissionRequestBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.grantButton), rootView.findViewById(R.id.skipButton));
  }
}
