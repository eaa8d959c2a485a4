/*
 * Abstract data-binding base exposing one TextView as titleText; subclasses supply it together
 * with the component, root and observed-field count.
 */
package app.binding.useritem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextAltBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  protected SingleTextAltBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
