/*
 * Data binding for the toolbar layout, whose root view is the PassthroughToolbar itself, with a
 * ProgressBar inside. mapBindings scans the root into two slots, with the ProgressBar placed in
 * slot 1 by sViewsWithIds. Both views go to AbstractToolbarBinding, which is the type the
 * including bindings cast to. It has no expressions, so its binding pass only clears the dirty
 * flag.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.view.PassthroughToolbar;

public class ProgressToolbarBinding extends AbstractToolbarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  public ProgressToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 for the toolbar root and 1 for the ProgressBar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ProgressToolbarBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root, so the same view serves as both the root and the toolbar field.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]
        , (PassthroughToolbar) bindings[0]
        );
    // Clears the root's tag through the toolbar field, since they are the same view.
    this.toolbar.setTag(null);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag set by invalidateAll is the only state; a pass resets it to 0.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  static {
      sViewsWithIds = new SparseIntArray();
      // The root needs no entry; only the ProgressBar is placed through this map.
      sViewsWithIds.put(CommonIds.progressBar, 1);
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
