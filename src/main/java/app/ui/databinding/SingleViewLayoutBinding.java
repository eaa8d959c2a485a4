/*
 * Binds the divider layout, a single view with no variables. The root is the only slot, and the
 * dirty flag only records whether the first, empty binding pass is still due. After construction,
 * only an explicit invalidateAll marks it dirty again.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of divider: the divider line that screens include. There are no variables to bind.
 */
public class SingleViewLayoutBinding extends SingleViewBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1;

  @NonNull
  private final View root;

  public SingleViewLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot and no id lookups or includes, since both tables are null. Slot 0 is the root view
    // itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SingleViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root may be any View type, so no narrower cast is needed.
    this.root = (View) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // There are no nested bindings, so this flag is the only source of pending work.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to apply, so executing only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
