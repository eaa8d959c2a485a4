/*
 * Data binding for a layout with no variables and no bound views, so it only tracks whether a
 * rebind is pending. The constructor maps one view, clears its layout tag and marks the binding
 * dirty; executeBindings then only clears the flag.
 */
package app.itinerary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Data binding of layout/item_status: the status line of a carpool card; it binds no view. */
public class StatusBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
  }

  /**
   * Starts at -1 so that hasPendingBindings is true even before the constructor's invalidateAll
   * sets the single bit 0x1.
   */
  private long dirtyFlags = -1;

  public StatusBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of view slots that mapBindings fills; slot 0 is the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
  }

  private StatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    // mapBindings has already read the layout tag, so the line above clears it; setRootTag then
    // stores this binding on the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every setVariable call reports the id as unknown by
    // returning false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
