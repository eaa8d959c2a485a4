/*
 * Binds a layout with two frames and an included toolbar layout, and hands the two frames to
 * TwoFrameBinding. mapBindings fills four slots: the root frame, the content frame that holds the
 * include, the toolbar's own binding, and the secondary frame. The toolbar binding is registered
 * as a contained binding. Each dirty-state method forwards to it, so a pending or invalidated
 * toolbar also counts as pending for this binding.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding.AbstractToolbarBinding;

import com.syleto.squirrel.chooseroute.ChooseRouteViewIds;
import com.syleto.squirrel.common.CommonLayoutIds;

/**
 * Basic implementation of {@link TwoFrameBinding} that offers including a toolbar and a frame layout
 */
public class ToolbarFrameBinding extends TwoFrameBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The view in slot 1 holds the include tagged toolbar; its binding, inflated from
    // layoutToolbar, goes into slot 2.
    sIncludes.setIncludes(1, new String[]{"toolbar"},
        new int[]{2}, new int[]{CommonLayoutIds.layoutToolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ChooseRouteViewIds.viewId5, 3);
  }

  // views
  @NonNull
  private final FrameLayout toolbarFrame;
  private final AbstractToolbarBinding toolbarBinding;

  // internal
  private long mDirtyFlags = -1L;

  public ToolbarFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ToolbarFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes secondaryFrame and slot 1 becomes contentFrame, matching TwoFrameBinding's
    // parameter order.
    super(bindingComponent, root, 0, (FrameLayout) bindings[3],
        (FrameLayout) bindings[1]);
    this.toolbarFrame = (FrameLayout) bindings[0];
    this.toolbarFrame.setTag(null);
    this.toolbarBinding = (AbstractToolbarBinding) bindings[2];
    setContainedBinding(this.toolbarBinding);
    this.contentFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns true when only the toolbar has pending work, even if this binding's own flag is
    // clear.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Clears this binding's flag first, then runs whatever the toolbar binding has pending.
    executeBindingsOn(toolbarBinding);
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
