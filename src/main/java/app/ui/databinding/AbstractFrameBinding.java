/*
 * Base data binding that keeps one FrameLayout, which a subclass supplies through the constructor
 * along with the arguments ViewDataBinding needs.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  protected AbstractFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
  }
}
