/*
 * Data binding for a layout of two FrameLayouts, where the second one includes the toolbar layout,
 * plus a content FrameLayout. mapBindings fills four slots: the outer frame in 0, the inner frame
 * in 1, the toolbar binding in 2 from sIncludes, and the content frame in 3 from sViewsWithIds.
 * The constructor registers the toolbar binding as contained. invalidateAll, hasPendingBindings
 * and executeBindings each pass through to that child.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.CommonLayouts;

public class ToolbarFrameBinding extends AbstractFrameBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  /**
   * Child binding for the included toolbar; this binding invalidates it, checks it for pending
   * work and runs its pass.
   */
  private final AbstractToolbarBinding toolbarBinding;

  @NonNull
  private final FrameLayout firstFrame;

  @NonNull
  private final FrameLayout secondFrame;

  public ToolbarFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 and 1 for the two frames, 2 for the toolbar binding, and 3 for the content
    // frame.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ToolbarFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3, the content view, becomes the superclass's frame field; slots 0 and 1 stay private.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[3]
        );
    this.firstFrame = (FrameLayout) bindings[0];
    this.firstFrame.setTag(null);
    this.secondFrame = (FrameLayout) bindings[1];
    this.secondFrame.setTag(null);
    this.toolbarBinding = (AbstractToolbarBinding) bindings[2];
    // Marks the toolbar binding as contained, so a rebind it requests is forwarded to this
    // binding.
    setContainedBinding(this.toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Also invalidates the child, so the toolbar rebinds on the next pass.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar counts as pending here, even when this binding's own
    // flag is 0.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the toolbar's pass as part of this one, after this binding's flag is cleared.
    executeBindingsOn(toolbarBinding);
  }

  static {
      sIncludes = new IncludedLayouts(4);
      // The include tagged toolbar sits inside the view in slot 1 and fills slot 2 with a binding
      // for CommonLayouts.toolbar.
      sIncludes.setIncludes(1,
          new String[] {"toolbar"},
          new int[] {2},
          new int[] {CommonLayouts.toolbar});
      sViewsWithIds = new SparseIntArray();
      // The content view goes to slot 3, matching the cast in the constructor.
      sViewsWithIds.put(CommonIds.content, 3);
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
