/*
 * Data binding for a FrameLayout that contains a ProgressBar, with no variables or expressions.
 * mapBindings scans the root into two slots: the root in slot 0 and the ProgressBar in slot 1,
 * placed by sViewsWithIds. The constructor gives the ProgressBar to the superclass and keeps the
 * root privately. It then marks the binding dirty, and executeBindings later just clears the flag.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;

public class ProgressFrameBinding extends AbstractProgressBarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  /**
   * Private root; the ProgressBar lives in the superclass field.
   */
  @NonNull
  private final FrameLayout frame;

  public ProgressFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 for the root and 1 for the ProgressBar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ProgressFrameBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]
        );
    this.frame = (FrameLayout) bindings[0];
    // Clears the root's tag before setRootTag links the root view to this binding.
    this.frame.setTag(null);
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

  /**
   * No expressions exist, so a pass only resets the flag that invalidateAll set.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  static {
      sViewsWithIds = new SparseIntArray();
      // Slot 1 must match the index cast in the constructor.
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
