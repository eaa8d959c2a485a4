/*
 * Binds a card layout that has no variables to the views of TextCardBinding. mapBindings fills a
 * six-slot array from the root. The private constructor casts slots 1 to 5 into the inherited
 * fields and keeps slot 0 as its own rootLayout. mDirtyFlags tracks a pending rebind in the same
 * way as in ConfirmListBindingImpl.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.chooseroute.ChooseRouteViewIds;

/**
 * Basic implementation of a {@link TextCardBinding}. The root is considered to be the {@link
 * ConstraintLayout}.
 */
public class TextCardBindingImpl extends TextCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The static block further down fills this map. Java runs static initializers in text order, so
   * this map exists before that block writes to it, and both finish before any constructor calls
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull private final ConstraintLayout rootLayout;

  // internal
  private long mDirtyFlags = -1L;

  public TextCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TextCardBindingImpl(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Slots follow the id map below: slot 5 (viewId4) becomes titleView, 4 (viewId7) iconView, 2
    // (viewId11) subtitleView, 1 (viewId12) footerView and 3 (viewId1) frameLayout; a view of
    // another type at one of these ids fails the cast with ClassCastException.
    super(bindingComponent, root, 0, (FrameLayout) bindings[3], (TextView) bindings[5],
        (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {

    sViewsWithIds.put(ChooseRouteViewIds.viewId12, 1);
    sViewsWithIds.put(ChooseRouteViewIds.viewId11, 2);
    sViewsWithIds.put(ChooseRouteViewIds.viewId1, 3);
    sViewsWithIds.put(ChooseRouteViewIds.viewId7, 4);
    sViewsWithIds.put(ChooseRouteViewIds.viewId4, 5);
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
