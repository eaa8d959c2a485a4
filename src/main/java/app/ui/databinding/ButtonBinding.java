/*
 * Data binding whose root view is itself the Button, with no variables or expressions. It follows
 * the same dirty-flag cycle as the other bindings here. The constructor marks the binding dirty
 * through invalidateAll, requestRebind schedules a pass, and executeBindings clears the flag.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ButtonBinding extends AbstractButtonBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Null because the one view the binding keeps is the root, slot 0, which needs no id map.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1;

  public ButtonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, holding the root Button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[0]
        );
    // The Button is also the root, so clearing its tag clears the root's tag before setRootTag
    // links it to this binding.
    button.setTag(null);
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
    // With no expressions, a pass only resets the flag, so hasPendingBindings then returns false.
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
