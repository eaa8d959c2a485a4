/*
 * Concrete data binding for the trip request screen: it locates each view of the inflated layout
 * by slot and fills the fields of TripRequestBaseBinding. Rebinding state lives in a dirty-flag
 * word guarded by the instance lock. invalidateAll sets that word and forwards the call to the
 * included binding, hasPendingBindings reports work in either one, and executeBindings clears the
 * word and then rebinds the included layout. No variables are declared, so a binding pass does no
 * work here beyond the included layout.
 */
package app.binding.bralanex;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrelv2.bralanex.LayoutResources;
import com.syleto.squirrelv2.bralanex.BralaNexViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class TripRequestBinding extends TripRequestBaseBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Twelve slots match the count passed to mapBindings; slot 1, the right frame, hosts one
    // include whose binding lands in slot 2.
    sIncludes = new IncludedLayouts(12);
    sIncludes.setIncludes(1,
        new String[] {"list_item_users_confirmed2"},
        new int[] {2},
        new int[] {LayoutResources.listItemUsersConfirmed2});
    // Views that carry ids are placed in slots 3 to 11; slots 0 and 1 have no entry here and are
    // located through the layout's binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(BralaNexViewIds.appBar, 3);
    sViewsWithIds.put(BralaNexViewIds.toolbar, 4);
    sViewsWithIds.put(BralaNexViewIds.leftFrame, 5);
    sViewsWithIds.put(BralaNexViewIds.titleText, 6);
    sViewsWithIds.put(BralaNexViewIds.divider, 7);
    sViewsWithIds.put(BralaNexViewIds.recyclerView, 8);
    sViewsWithIds.put(BralaNexViewIds.secondaryButton, 9);
    sViewsWithIds.put(BralaNexViewIds.loadableLayout, 10);
    sViewsWithIds.put(BralaNexViewIds.primaryButton, 11);
  }

  public TripRequestBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private TripRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at that slot, for example slot 0 is the root coordinator
    // and slot 11 the primary button; a layout that disagrees fails here with a
    // ClassCastException.
    super(bindingComponent, root, 1, (AppBarLayout) bindings[3], (CoordinatorLayout) bindings[0],
        (FrameLayout) bindings[5], (FrameLayout) bindings[1], (MaterialButton) bindings[11],
        (LoadableLayout) bindings[10], (MaterialButton) bindings[9], (View) bindings[7],
        (RecyclerView) bindings[8], (Toolbar) bindings[4], (TextView) bindings[6],
        (BadgeCardBinding) bindings[2]);
    // Clears the binding tags on the two tag-located views so they do not stay on them after
    // lookup.
    this.coordinatorLayout.setTag(null);
    this.rightFrame.setTag(null);
    setContainedBinding(this.includedBinding);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks this binding as dirty, so hasPendingBindings keeps returning true until
      // executeBindings resets the word to zero.
      mDirtyFlags = 0x2L;
    }
    includedBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(includedBinding);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
