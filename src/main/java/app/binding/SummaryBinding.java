/*
 * Declares the typed view fields for a summary layout: a ConstraintLayout container and four
 * TextViews for title, subtitle, price and action. The protected constructor passes the binding
 * component, root and observable-field count to ViewDataBinding and stores each view, which
 * subclasses look up and hand in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView action;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView title, TextView subtitle, TextView price, TextView action) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.action = action;
  }
}
