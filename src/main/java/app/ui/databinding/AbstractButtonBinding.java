/*
 * Base data binding that keeps one Button, which a subclass supplies through the constructor along
 * with the arguments ViewDataBinding needs.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  protected AbstractButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
