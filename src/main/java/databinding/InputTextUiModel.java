/*
 * Wraps an already inflated view and exposes three buttons found by id beneath it. bind is the
 * only way to create an instance, and it does no inflation, so the caller owns the view's creation
 * and attachment.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;

/** Views of layout/payment_method_bottom_sheet: delete the card, add another card, close. */
public final class InputTextUiModel implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button addTopUpButton;

  @NonNull
  public final Button addTopUpEmailConfirmButton;

  @NonNull
  public final Button addTopUpEmailCloseButton;

  private InputTextUiModel(@NonNull View rootView) {
    this.rootView = rootView;
    this.addTopUpButton = rootView.findViewById(R.id.addTopUpButton);
    this.addTopUpEmailConfirmButton = rootView.findViewById(R.id.addTopUpEmailConfirmButton);
    this.addTopUpEmailCloseButton = rootView.findViewById(R.id.addTopUpEmailCloseButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes the view straight to the constructor; it becomes getRoot unchanged and is searched for
   * the three button ids.
   */
  @NonNull
  public static InputTextUiModel bind(@NonNull View rootView) {
    return new InputTextUiModel(rootView);
  }
}
