/*
 * Holds the two views of a button container layout for data binding. inflate hands the layout to
 * the data binding library, which calls the public constructor, and mapBindings fills a three-slot
 * array from which the constructor takes the container and the button. The layout has no variables
 * or observed fields, so a rebind does nothing beyond clearing the dirty flag that invalidateAll
 * sets.
 */
package ui.binding3;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui2.LayoutIds;
import app.ui2.ViewIds;

/**
 * Data binding of the list_item_suggest_trip_not_last_item layout.
 */
public class ButtonContainerItemBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the container
    // lands in slot 1 and the button in slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.place_order_action_container, 1);
    sViewsWithIds.put(ViewIds.btn_place_order, 2);
  }

  @NonNull
  public final ConstraintLayout placeOrderActionContainer;

  @NonNull
  public final Button btnPlaceOrder;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public ButtonContainerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ButtonContainerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.placeOrderActionContainer = (ConstraintLayout) bindings[1];
    this.btnPlaceOrder = (Button) bindings[2];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ButtonContainerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.button_container_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
