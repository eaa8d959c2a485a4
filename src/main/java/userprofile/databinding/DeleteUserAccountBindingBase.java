/*
 * Holds the RecyclerView of an account-deletion data-binding layout, which the subclass passes to
 * the protected constructor after the base ViewDataBinding arguments.
 */
package userprofile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DeleteUserAccountBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected DeleteUserAccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
