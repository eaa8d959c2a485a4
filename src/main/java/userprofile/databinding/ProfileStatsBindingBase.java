/*
 * Holds the three text views of a statistics layout for a data-binding subclass. The constructor
 * takes them in primary, secondary, tertiary order, which differs from the field order, and stores
 * them after calling ViewDataBinding.
 */
package userprofile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileStatsBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView tertiaryText;

  protected ProfileStatsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, TextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryText = secondaryText;
    this.primaryText = primaryText;
    this.tertiaryText = tertiaryText;
  }
}
