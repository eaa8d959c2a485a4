/*
 * Holds the button and its ConstraintLayout container as final fields, so code can reach both
 * views without knowing which concrete binding it has. Subclasses find the views and pass them in.
 */
package ui.binding3;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonConstraintItemBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  protected ButtonConstraintItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
  }
}
