/*
 * Data binding of the date header item, exposing its date text view. The binding declares no
 * variables and observes no fields, so setVariable turns down every id and executeBindings only
 * clears the dirty flag. mDirtyFlags is read and written under the instance's lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.itinerary.LayoutIds;
import app.itinerary.ViewIds;

/**
 * Data binding of the list_item_date_header layout.
 */
public class DateHeaderBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps the date text's id to slot 1 of the array that mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.date_text, 1);
  }

  @NonNull
  public final TextView dateText;

  private long mDirtyFlags = -1L;

  public DateHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 2 covers the root at slot 0 and the date text at slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.dateText = (TextView) bindings[1];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be found from the view later. This happens
    // after the root's layout tag is cleared above.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.dateHeaderItem, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A non-zero value means a rebind is pending, and it stays that way until executeBindings
      // sets 0. The initial -1L is non-zero too, so a new binding counts as pending.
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
    // The layout has no variables, so this returns false for every id.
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
