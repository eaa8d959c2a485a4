/*
 * Data binding for the trip request layout with no variables or observed fields. Only the root
 * view is mapped. setVariable and onFieldChange refuse everything, and executeBindings only clears
 * the dirty flag.
 */
package app.binding.useritem;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.resources.LayoutResources;

/**
 * Data binding of the trip request activity layout; only its root is bound.
 */
public class TripRequestBinding extends ViewDataBinding {

  /**
   * All bits start set, so the binding counts as pending until the constructor's invalidateAll and
   * a later executeBindings.
   */
  private long mDirtyFlags = -1L;

  public TripRequestBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 1 is the number of views to map, and the root sits at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private TripRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be found from that view.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static TripRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, LayoutResources.activity_trip_request, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags locks on this binding, so hasPendingBindings and
    // executeBindings see one consistent value.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // false tells the caller that no variable with that id exists in this binding.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
