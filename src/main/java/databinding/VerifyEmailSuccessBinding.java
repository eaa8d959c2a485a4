/*
 * Gives typed access to the email verification success screen, exposing its close button. inflate
 * builds the layout with no parent, so it is not attached and its root's layout_ attributes are
 * dropped. The constructor reads the button by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/verify_email_success: the confirmation and its close button. */
public final class VerifyEmailSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button close;

  private VerifyEmailSuccessBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.close = rootView.findViewById(R.id.close);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyEmailSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return new VerifyEmailSuccessBinding(inflater.inflate(R.layout.verify_email_success, null, false));
  }
}
