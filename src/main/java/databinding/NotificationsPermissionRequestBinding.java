/*
 * Holds the views of the notifications permission layout: a LinearLayout root with a toolbar, a
 * description text and grant and skip buttons. inflate creates the hierarchy with no parent and
 * hands it to bind, which looks up each child by id and passes them to the private constructor.
 * bind can also wrap a hierarchy inflated elsewhere.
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

/** View binding of layout/activity_notifications_permission_request: the notifications permission screen. */
public final class NotificationsPermissionRequestBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Toolbar notificationsPermissionToolbar;

  public final TextView descriptionText;

  public final Button grantButton;

  public final Button skipButton;

  private NotificationsPermissionRequestBinding(LinearLayout rootView, Toolbar notificationsPermissionToolbar,
      TextView descriptionText, Button grantButton, Button skipButton) {
    this.rootView = rootView;
    this.notificationsPermissionToolbar = notificationsPermissionToolbar;
    this.descriptionText = descriptionText;
    this.grantButton = grantButton;
    this.skipButton = skipButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NotificationsPermissionRequestBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no parent layout parameters and is not attached, so the
    // caller must attach it.
    return bind(inflater.inflate(R.layout.activity_notifications_permission_request, null, false));
  }

  public static NotificationsPermissionRequestBinding bind(View rootView) {
    // The cast requires the given root to be a LinearLayout, otherwise ClassCastException; each
    // lookup runs once here, so reading the fields later does no searching.
    return new NotificationsPermissionRequestBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.notificationsPermissionToolbar), rootView.findViewById(R.id.descriptionText),
        rootView.findViewById(R.id.grantButton), rootView.findViewById(R.id.skipButton));
  }
}
