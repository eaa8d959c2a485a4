package ui.binding3;

import app.ui2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Variant whose root is a LinearLayout. No expressions are bound, so a rebind only clears the
 * dirty flag.
 */
public class TextImageTextCardBinding extends TextImageTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The value is the slot in the mapBindings array. Slot 0 is the root, so icon, subtitle and
    // title get 1, 2 and 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.row_icon, 1);
    sViewsWithIds.put(ViewIds.row_subtitle, 2);
    sViewsWithIds.put(ViewIds.row_title, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set, so the binding counts as pending before its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public TextImageTextCardBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the slot count: the root plus the three views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TextImageTextCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments are in title, icon, subtitle order, which is slots 3, 1 and 2, not ascending
    // slot order.
    super(bindingComponent, root, 0,
        (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
