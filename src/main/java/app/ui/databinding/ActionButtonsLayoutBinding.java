/*
 * Data binding for a LinearLayout holding two buttons, with no variables or observed fields. The
 * public constructor lets mapBindings collect the views into an array. The private one casts slot
 * 0 to the root and slots 1 and 2 to the base-class buttons. Its dirty flag only tracks whether
 * the initial rebind has run.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syleto.squirrel.common.CommonIds;

/**
 * Binding of dialog_failure: the two action buttons of the failure dialog. There are no variables to bind.
 */
public class ActionButtonsLayoutBinding extends ActionButtonsBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(CommonIds.negativeButton, 1);
    sViewsWithIds.put(CommonIds.positiveButton, 2);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout root;

  public ActionButtonsLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 3: the root plus the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActionButtonsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
    this.root = (LinearLayout) bindings[0];
    // Clears the plain tag left on the root by the layout; setRootTag then records this binding on
    // that view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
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
