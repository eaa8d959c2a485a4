/*
 * Data binding for a LinearLayout that includes the toolbar layout above a container FrameLayout.
 * mapBindings builds the toolbar's own binding into slot 1 from sIncludes and puts the container
 * in slot 2 from sViewsWithIds. The constructor registers the toolbar binding as contained.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to that child, so the
 * toolbar is refreshed whenever this binding is.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.CommonLayouts;

public class LinearToolbarBinding extends AbstractFrameLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  /**
   * Child binding for the included toolbar; this binding drives its invalidation, pending check
   * and binding pass.
   */
  private final AbstractToolbarBinding toolbarBinding;

  @NonNull
  private final LinearLayout root;

  public LinearToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 for the root LinearLayout, 1 for the toolbar binding and 2 for the container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LinearToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        );
    this.toolbarBinding = (AbstractToolbarBinding) bindings[1];
    // Marks the toolbar binding as contained by this one, so a rebind the child requests is
    // forwarded here.
    setContainedBinding(this.toolbarBinding);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Also invalidates the child, so the next pass rebinds the toolbar too.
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
    // Runs the toolbar's pass after this binding's flag is cleared, as part of the same pass.
    executeBindingsOn(toolbarBinding);
  }

  static {
      // Inside slot 0, the include tagged toolbar fills slot 1 with a binding for
      // CommonLayouts.toolbar.
      sIncludes = new IncludedLayouts(3);
      sIncludes.setIncludes(0,
          new String[] {"toolbar"},
          new int[] {1},
          new int[] {CommonLayouts.toolbar});
      sViewsWithIds = new SparseIntArray();
      // The container FrameLayout goes to slot 2 and becomes the superclass's frame field.
      sViewsWithIds.put(CommonIds.container, 2);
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
