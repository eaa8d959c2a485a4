/*
 * Data binding of the empty item layout, which has no views with ids and no variables. It follows
 * the same dirty-flag cycle as the other bindings. invalidateAll sets the flag and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reads it under the instance's lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.itinerary.LayoutIds;

/**
 * Data binding of the empty_item layout.
 */
public class EmptyBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No child view has an id to capture, so there is no map.
    sViewsWithIds = null;
  }


  private long mDirtyFlags = -1L;

  public EmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because only the root, at slot 0, is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private EmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With zero local fields nothing is observed, which is why onFieldChange below always returns
    // false.
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.emptyItem, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @Override
  public void invalidateAll() {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With no variables declared, every id is turned down.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind, so clearing the flag is the whole of this step.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
