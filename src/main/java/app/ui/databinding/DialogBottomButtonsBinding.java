/*
 * Abstract base holding the negative and positive Button of a bottom-button layout; a subclass
 * such as ButtonPairBinding finds them and passes them, with the root and observed-field count,
 * through the protected constructor.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The negative and positive buttons of the bottom-buttons layout that dialogs include.
 */
public abstract class DialogBottomButtonsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  protected DialogBottomButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }
}
