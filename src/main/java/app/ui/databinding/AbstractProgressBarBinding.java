/*
 * Base data binding that keeps one ProgressBar, which a subclass supplies through the constructor
 * along with the arguments ViewDataBinding needs.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  protected AbstractProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }
}
