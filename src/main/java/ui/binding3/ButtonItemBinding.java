/*
 * Exposes one Button for layouts bound as a button item; subclasses find the view and pass it in,
 * and the field never changes afterwards.
 */
package ui.binding3;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonItemBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  protected ButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
