/*
 * Binds a card layout whose root MaterialCardView wraps a ConstraintLayout container and a Button,
 * and hands both to ButtonConstraintItemBinding. The constructor maps the view tree into a
 * three-slot array, reads the views from it, tags the root and marks the binding dirty. The layout
 * declares no variables, so a rebind only clears the dirty flag.
 */
package ui.binding3;

import app.ui2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ButtonConstraintCardBinding extends ButtonConstraintItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the private constructor, which reads slot 1 as the container
    // and slot 2 as the button; slot 0 is the card itself.
    sViewsWithIds.put(ViewIds.button_container, 1);
    sViewsWithIds.put(ViewIds.action_button, 2);
  }

  @NonNull
  private final MaterialCardView mboundView0;

  /**
   * Starts nonzero, so hasPendingBindings reports work even before invalidateAll sets the flag to
   * 1; executeBindings brings it back to 0.
   */
  private long mDirtyFlags = -1L;

  public ButtonConstraintCardBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ButtonConstraintCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (Button) bindings[2], (ConstraintLayout) bindings[1]);
    this.mboundView0 = (MaterialCardView) bindings[0];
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
