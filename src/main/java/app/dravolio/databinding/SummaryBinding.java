/*
 * Binds the summary layout's root LinearLayout and four TextViews by id, and since it has no
 * variables it only tracks whether a rebind is pending. The public constructor maps the view tree
 * into a five-slot array through sViewsWithIds. The private constructor then casts each slot to
 * its field.
 */
package app.dravolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dravolio.R;

/**
 * Binding of summary: the trip summary actions sheet's title and its leave-now, change-time and cancel rows. There are
 * no variables to bind.
 */
public class SummaryBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id gets its own slot in the bindings array, and slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.tv_trip_leave_now, 2);
    sViewsWithIds.put(R.id.tv_trip_change_time, 3);
    sViewsWithIds.put(R.id.tv_trip_cancel, 4);
  }

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTripLeaveNow;

  @NonNull
  public final TextView tvTripChangeTime;

  @NonNull
  public final TextView tvTripCancel;

  /**
   * Starts with every bit set, and invalidateAll then narrows it to the single bit this binding
   * uses.
   */
  private long mDirtyFlags = -1;

  public SummaryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.title = (TextView) bindings[1];
    this.tvTripLeaveNow = (TextView) bindings[2];
    this.tvTripChangeTime = (TextView) bindings[3];
    this.tvTripCancel = (TextView) bindings[4];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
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
  protected void executeBindings() {
    synchronized (this) {
      // With nothing to bind, executing only clears the flag, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no change is ever handled.
    return false;
  }
}
