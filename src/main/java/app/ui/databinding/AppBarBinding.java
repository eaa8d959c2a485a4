/*
 * Data binding for the app bar layout, which has no variables or expressions. mapBindings scans
 * the root into seven slots, using sViewsWithIds to place six children. The constructor casts
 * those slots into the superclass fields and marks the binding dirty. invalidateAll sets the dirty
 * flag and asks for a rebind. executeBindings only clears that flag, because there is nothing to
 * bind.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.view.ConfirmButton;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarBinding extends AbstractAppBarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending until a pass clears it;
   * invalidateAll in the constructor then sets it to 1.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final ConstraintLayout root;

  public AppBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: index 0 is the root and 1 to 6 come from sViewsWithIds, so the count is the
    // largest index plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the static map (1 appBar, 2 toolbar, 3 icon, 4 subtitle, 5 title, 6
    // confirmButton) and are passed in the superclass's parameter order.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (ConfirmButton) bindings[6]
        , (ImageView) bindings[3]
        , (Toolbar) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.root = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, then setRootTag links the root view back
    // to this binding.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written only under this binding's monitor, so invalidateAll and
    // executeBindings see one consistent value.
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Called outside the lock; it schedules a pass rather than binding here.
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
    synchronized(this) {
        // The pass only clears the flag, so hasPendingBindings turns false.
        mDirtyFlags = 0;
    }
  }

  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(CommonIds.appBar, 1);
      sViewsWithIds.put(CommonIds.toolbar, 2);
      sViewsWithIds.put(CommonIds.icon, 3);
      sViewsWithIds.put(CommonIds.subtitle, 4);
      sViewsWithIds.put(CommonIds.title, 5);
      sViewsWithIds.put(CommonIds.confirmButton, 6);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever marks this binding dirty.
    return false;
  }
}
