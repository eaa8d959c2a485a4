/*
 * Abstract base holding a dialog's negative and positive Button as public final fields; a subclass
 * finds both views and passes them, with the root and observed-field count, up the protected
 * constructor.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the two action buttons of the failure dialog.
 */
public abstract class ActionButtonsBinding extends ViewDataBinding {
  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button negativeButton, Button positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }
}
