/*
 * Holds a button and a text view as final fields for layout variants of this item; subclasses find
 * both views and pass them in, button first.
 */
package ui.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextItemBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView textView;

  protected ButtonTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.textView = textView;
  }
}
