/*
 * Data binding for layout/activity_history with no variables and no observed fields. It only
 * exposes the passenger and driver radio buttons and the view pager. The constructor maps the
 * layout's views into a four-slot array and casts slots 1 to 3 into the fields. The dirty flag is
 * the only state: invalidateAll sets it and executeBindings clears it, which is all
 * hasPendingBindings reports.
 */
package userprofile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.syleto.squirrel.R;

/** Data binding of layout/activity_history: the passenger and driver toggle and the pager of the two sides. */
public class ActivityHistoryBinding2 extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Each view id is tied to its slot in the array that mapBindings fills. Slot 0 is the root,
    // which is why mapBindings is asked for 4 slots.
    viewsWithIds.put(R.id.passengerButton, 1);
    viewsWithIds.put(R.id.driverButton, 2);
    viewsWithIds.put(R.id.viewPager, 3);
  }

  @NonNull
  public final RadioButton passengerButton;

  @NonNull
  public final RadioButton driverButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Starting at -1 makes hasPendingBindings true before the constructor's invalidateAll sets the
   * flag to 1.
   */
  private long dirtyFlags = -1;

  public ActivityHistoryBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private ActivityHistoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.passengerButton = (RadioButton) bindings[1];
    this.driverButton = (RadioButton) bindings[2];
    this.viewPager = (ViewPager) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is written under the binding's lock, and hasPendingBindings and executeBindings
    // take the same lock.
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind, so executing only clears the pending flag.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
