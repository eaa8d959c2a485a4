/*
 * Data binding for a LinearLayout root holding a title, a subtitle, a time picker, a recurrence
 * container, a weekly view and two buttons, with no variables or observed fields. The public
 * constructor has mapBindings fill an eight-slot array from the id-to-slot table. The private one
 * casts slot 0 to the root and slots 1 to 7 to the base-class views. A dirty flag, set by
 * invalidateAll and cleared by executeBindings, is the only state kept.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.android.ui.timepicker.FlexTimePicker;
import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.view.WeeklyRecurrenceView;

/**
 * Binding of layout/dialog_time_picker_with_recurrence.
 */
public class RecurrenceTimePickerLayoutBinding extends RecurrenceTimePickerBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id's slot must match the cast in the private constructor; for example, timePicker goes
    // to slot 3 and is cast to FlexTimePicker there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(CommonIds.title, 1);
    sViewsWithIds.put(CommonIds.subtitle, 2);
    sViewsWithIds.put(CommonIds.timePicker, 3);
    sViewsWithIds.put(CommonIds.recurrenceContainer, 4);
    sViewsWithIds.put(CommonIds.weeklyRecurrenceView, 5);
    sViewsWithIds.put(CommonIds.btnNegative, 6);
    sViewsWithIds.put(CommonIds.btnPositive, 7);
  }

  /**
   * All bits are set at first, so hasPendingBindings is true even before invalidateAll sets the
   * flag to 1.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout root;

  public RecurrenceTimePickerLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at index 0 and seven views from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RecurrenceTimePickerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
        (FlexTimePicker) bindings[3], (ConstraintLayout) bindings[4], (WeeklyRecurrenceView) bindings[5],
        (Button) bindings[6], (Button) bindings[7]);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings through requestRebind.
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
      // Nothing is bound, so clearing the flag is all a rebind does.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered; the local field count passed up is
    // 0.
    return false;
  }
}
