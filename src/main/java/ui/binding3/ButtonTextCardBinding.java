/*
 * Binds a card layout whose root MaterialCardView holds a text view and a button, and passes both
 * to ButtonTextItemBinding. The constructor maps the view tree into three slots, reads the views
 * by slot number, tags the root and marks the binding dirty. No variables are declared, so
 * executeBindings has nothing to write into the views.
 */
package ui.binding3;

import app.ui2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ButtonTextCardBinding extends ButtonTextItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.card_text, 1);
    // card_text lands in slot 1 and card_button in slot 2; the superclass takes the button first,
    // so the constructor passes slot 2 ahead of slot 1.
    sViewsWithIds.put(ViewIds.card_button, 2);
  }

  @NonNull
  private final MaterialCardView mboundView0;

  private long mDirtyFlags = -1L;

  public ButtonTextCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ButtonTextCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (Button) bindings[2], (TextView) bindings[1]);
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag is set under the lock before requestRebind, so hasPendingBindings is already true
      // when the rebind is requested.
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
