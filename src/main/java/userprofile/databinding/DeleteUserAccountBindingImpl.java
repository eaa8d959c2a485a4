/*
 * Binds an account-deletion layout whose only mapped child is a RecyclerView, with no variables or
 * expressions. mapBindings fills a two-slot array: the root ConstraintLayout in slot 0 and the
 * RecyclerView in slot 1. The dirty flag only tracks whether invalidateAll has run since the last
 * executeBindings.
 */
package userprofile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.userprofile.ViewIds;

public class DeleteUserAccountBindingImpl extends DeleteUserAccountBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The RecyclerView id is mapped to slot 1, which the private constructor casts and passes to
    // the base class.
    viewsWithIds.put(ViewIds.recyclerView, 1);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // enable saving up all the dirty bits and notify on one go.
  private long dirtyFlags = -1;

  public DeleteUserAccountBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A count of 2 covers the root at slot 0 and the one mapped child; a larger slot index would
    // fall outside the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
  }

  private DeleteUserAccountBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    // Initialize views
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // runs the binding on start top stablize the binding
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so executing the bindings only clears the flag.
      dirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the binding dirty before requestRebind, so hasPendingBindings stays true until the
        // rebind runs executeBindings.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
