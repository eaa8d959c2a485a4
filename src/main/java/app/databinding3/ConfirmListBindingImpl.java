/*
 * Binds a layout that declares no variables to the views of ConfirmListBinding. The public
 * constructor has mapBindings walk the root into a seven-slot array; the private one casts each
 * slot into its field, then calls setRootTag and invalidateAll. mDirtyFlags is the only state:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.chooseroute.ChooseRouteViewIds;
import com.syleto.squirrel.common.view.ConfirmButton;
import com.syleto.squirrel.common.view.HeaderContainerView;

/**
 * Basic implementation of {@link ConfirmListBinding} that offers including a {@link
 * HeaderContainerView} and a frame layout
 */
public class ConfirmListBindingImpl extends ConfirmListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. No id maps to slot 0, which holds the
   * root, so the ids fill slots 1 to 6; for example viewId2 goes to slot 6, which becomes
   * confirmButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ChooseRouteViewIds.viewId8, 1);
    sViewsWithIds.put(ChooseRouteViewIds.viewId6, 2);
    sViewsWithIds.put(ChooseRouteViewIds.viewId10, 3);
    sViewsWithIds.put(ChooseRouteViewIds.viewId9, 4);
    sViewsWithIds.put(ChooseRouteViewIds.viewId3, 5);
    sViewsWithIds.put(ChooseRouteViewIds.viewId2, 6);
  }

  // internal
  private long mDirtyFlags = -1L;

  public ConfirmListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ConfirmListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConfirmButton) bindings[6],
        (LoadableLayout) bindings[5], (Guideline) bindings[2], (FrameLayout) bindings[1],
        (RecyclerView) bindings[4], (ConstraintLayout) bindings[0], (HeaderContainerView) bindings[3]);
    // The root carried a binding tag that mapBindings used to find it, and that tag is cleared
    // once mapping is done. setRootTag then stores this binding on the root view.
    this.rootLayout.setTag(null);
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  /**
   * The super constructor was given a local field count of 0, so no observable fields are tracked
   * and there is never a change to report.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
