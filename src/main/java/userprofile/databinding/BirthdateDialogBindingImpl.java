/*
 * Binds the birthdate dialog layout through data binding, with no bound variables or expressions.
 * The public constructor has ViewDataBinding.mapBindings fill a seven-slot array using the static
 * id-to-slot table, and the private constructor casts each slot into the base class fields. A
 * single dirty flag drives the binding cycle: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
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

public class BirthdateDialogBindingImpl extends BirthdateDialogBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each child view id to its slot in the bindings array; slot 0 holds the root layout.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(ViewIds.birthdateSubtitleText, 1);
    viewsWithIds.put(ViewIds.birthdateTextInput, 2);
    viewsWithIds.put(ViewIds.birthdateTitleText, 3);
    viewsWithIds.put(ViewIds.birthdateScrim, 4);
    viewsWithIds.put(ViewIds.birthdateDatePicker, 5);
    viewsWithIds.put(ViewIds.birthdateConfirmButton, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // enable saving up all the dirty bits and notify on one go.
  private long dirtyFlags = -1;

  public BirthdateDialogBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: index 0 for the root and 1 to 6 for the mapped children, so any slot added to
    // viewsWithIds must stay below this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private BirthdateDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, not slot order; for example,
    // slot 6 is the confirm button and slot 1 is the subtitle text.
    super(bindingComponent, root, 0,
        (com.syleto.squirrel.common.view.ConfirmButton) bindings[6],
        (android.widget.DatePicker) bindings[5],
        (android.widget.EditText) bindings[2],
        (com.syleto.squirrel.common.view.ScrimView) bindings[4],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[1]);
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
      // There is nothing to bind, so running the bindings only clears the dirty state, and
      // hasPendingBindings returns false afterwards.
      dirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variable id even though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
