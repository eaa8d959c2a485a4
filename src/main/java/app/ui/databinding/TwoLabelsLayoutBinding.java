/*
 * Binds dialog_trip_start. mapBindings finds the LinearLayout root and two text views by id, which
 * are passed to TwoLabelsBinding as tvTitle and tvSubtitle. The dirty flag only tracks the first,
 * empty binding pass, because the layout has no variables or observable fields.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syleto.squirrel.common.CommonIds;

/**
 * Binding of dialog_trip_start: the title and subtitle of the trip start dialog. There are no variables to bind.
 */
public class TwoLabelsLayoutBinding extends TwoLabelsBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 becomes tvTitle and slot 2 becomes tvSubtitle in the private constructor, so
    // reordering these lines swaps the two labels.
    sViewsWithIds.put(CommonIds.tvTitle, 1);
    sViewsWithIds.put(CommonIds.tvSubtitle, 2);
  }

  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout root;

  public TwoLabelsLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots cover the indexes 0 to 2 read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TwoLabelsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    // Clears the tag mapBindings read from the root. setRootTag then tags the root with this
    // binding, so the binding can be found from the view.
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    // Schedules executeBindings for later rather than running it now.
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
