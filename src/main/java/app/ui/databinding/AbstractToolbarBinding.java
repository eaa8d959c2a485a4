/*
 * Base data binding for the toolbar layout, keeping its ProgressBar and PassthroughToolbar. Other
 * bindings here cast their included toolbar's binding to this type, so these two views are what
 * they can reach.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.PassthroughToolbar;

public abstract class AbstractToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PassthroughToolbar toolbar;

  protected AbstractToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, PassthroughToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
