/*
 * Binds the status screen layout to a typed object. mapBindings fills ten slots: the LinearLayout
 * root, the included toolbar's own binding, and eight views found by id. The views go up to
 * AbstractStateImageBinding. A dirty flag, guarded by this object's lock, records whether a
 * binding pass is still due. The toolbar include is a nested binding, so invalidation, the pending
 * check and execution are each passed on to it after this class's own flag is handled.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.CommonLayouts;
import com.syleto.squirrel.common.view.StateImageView;

/**
 * Binding of layout/activity_view_state_message: the status screen (toolbar, state image, title,
 * subtitle and action button).
 */
public class ScreenWithToolbarBinding extends AbstractStateImageBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots: 0 is the root, 1 the toolbar include and 2 to 9 the views looked up by id below.
    // The count must match the 10 passed to mapBindings.
    sIncludes = new IncludedLayouts(10);
    // The view in slot 0 contains the layout included under the name toolbar, and that layout's
    // binding is stored in slot 1.
    sIncludes.setIncludes(0,
        new String[] {"toolbar"},
        new int[] {1},
        new int[] {CommonLayouts.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(CommonIds.button, 2);
    sViewsWithIds.put(CommonIds.frame, 3);
    sViewsWithIds.put(CommonIds.firstImage, 4);
    sViewsWithIds.put(CommonIds.secondImage, 5);
    sViewsWithIds.put(CommonIds.stateImage, 6);
    sViewsWithIds.put(CommonIds.titleText, 7);
    sViewsWithIds.put(CommonIds.subtitleText, 8);
    sViewsWithIds.put(CommonIds.helpIcon, 9);
  }

  /**
   * Starts at -1, so every bit reads dirty until the constructor's invalidateAll sets it to 1.
   * Zero means no bindings are pending.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout root;

  public ScreenWithToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ScreenWithToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast relies on the slot numbers set in sViewsWithIds. A view whose type differs from
    // its cast fails with a ClassCastException during construction.
    super(bindingComponent, root, 0, (Button) bindings[2], (FrameLayout) bindings[3],
        (ImageView) bindings[4], (ImageView) bindings[5], (StateImageView) bindings[6],
        (AbstractToolbarBinding) bindings[1], (TextView) bindings[7], (TextView) bindings[8], (ImageView) bindings[9]);
    // Makes the toolbar binding a child of this one, so its rebinds are driven through this
    // binding's executeBindings.
    setContainedBinding(this.toolbarInclude);
    this.root = (LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings has already read. setRootTag then tags the root with
    // this binding.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    // Invalidates the toolbar binding as well, so one scheduled rebind refreshes both.
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work is pending if either this flag or the toolbar binding still has bindings to run.
    return toolbarInclude.hasPendingBindings();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flag is cleared under the lock before the toolbar is bound, so an invalidateAll that
      // arrives during execution sets it again and is not lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarInclude);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id without storing anything, because nothing here reads variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so a field change never
    // triggers a rebind.
    return false;
  }
}
