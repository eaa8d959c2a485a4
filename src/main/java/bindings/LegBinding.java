/*
 * Data binding of the distance item layout, exposing the sibling line, leg text, distance text and
 * estimated marker. Like the other bindings here it has no variables. Views are captured once from
 * the array that mapBindings fills, and the dirty flag only records whether a rebind is pending.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.itinerary.LayoutIds;
import app.itinerary.ViewIds;

/**
 * Data binding of the item_distance layout.
 */
public class LegBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps to the array slot the constructor reads: 1 for the sibling line, 2 for the leg
    // text, 3 for the distance text and 4 for the marker. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.sibling_line, 1);
    sViewsWithIds.put(ViewIds.leg_text, 2);
    sViewsWithIds.put(ViewIds.distance_text, 3);
    sViewsWithIds.put(ViewIds.estimated_marker, 4);
  }

  @NonNull
  public final View siblingLine;

  @NonNull
  public final TextView legText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView estimatedMarker;

  private long mDirtyFlags = -1L;

  public LegBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots hold the root plus the four ids above; this size must grow whenever an id is
    // added to the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LegBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
    // here.
    this.siblingLine = (View) bindings[1];
    this.legText = (TextView) bindings[2];
    this.distanceText = (TextView) bindings[3];
    this.estimatedMarker = (ImageView) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Runs last, so the rebind it requests comes after the views and the root tag are in place.
    invalidateAll();
  }

  @NonNull
  public static LegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_distance, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting 1L makes hasPendingBindings report true until executeBindings resets the flag to
      // 0.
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
    // Returns false for every id because the layout declares no variables.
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
