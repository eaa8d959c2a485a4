/*
 * Data binding for a RelativeLayout that shows start and end texts with details, dividers, a title
 * and a subtitle. mapBindings fills ten slots: the root in slot 0, the start and end texts in
 * slots 2 and 1 from their binding tags, and the rest through sViewsWithIds. Its one expression
 * tints the end drawables of the start and end texts with Colors.balance_chip. That tint runs on a
 * pass only when dirty bit 0x1 is set, which invalidateAll does.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import colorres.Colors;

import com.syleto.squirrel.common.CommonIds;
import com.syleto.squirrel.common.TextViewDrawables;
import com.syleto.squirrel.common.view.StartEndView;

public class StartEndDetailBinding extends AbstractStartEndBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  @NonNull
  private final RelativeLayout root;

  public StartEndDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: 0 to 9, the largest index in sViewsWithIds plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private StartEndDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order. Example: slot 9 is endDivider, slot 6 startDivider,
    // slot 3 startEndView, slots 7 and 8 the title and subtitle, slots 2 and 1 the start and end
    // texts, and slots 4 and 5 the start and end details.
    super(bindingComponent, root, 0
        , (View) bindings[9]
        , (View) bindings[6]
        , (StartEndView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    // Slots 1 and 2 are not in sViewsWithIds. mapBindings finds those views by their tags, so the
    // tags are cleared here once the views are captured.
    this.startText.setTag(null);
    this.endText.setTag(null);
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
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies then clears the flags under the lock, so the tint below works from that snapshot
        // while a new invalidateAll can mark the binding dirty again.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int balanceChipColor = 0;
    // Example: after the constructor's invalidateAll the flags are 1, so 1 & 0x1 is nonzero and
    // the color is read. On a later pass with flags 0, both checks fail and the 0 default goes
    // unused.
    if ((dirtyFlags & 0x1L) != 0) {
      balanceChipColor = Colors.balance_chip;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // Both texts get the same tint value.
      TextViewDrawables.tintEndDrawable(this.startText, balanceChipColor);
      TextViewDrawables.tintEndDrawable(this.endText, balanceChipColor);
    }
  }

  static {
      sViewsWithIds = new SparseIntArray();
      // Slots 1 and 2 are missing on purpose, since those views are found through their tags.
      sViewsWithIds.put(CommonIds.startEndView, 3);
      sViewsWithIds.put(CommonIds.startDetail, 4);
      sViewsWithIds.put(CommonIds.endDetail, 5);
      sViewsWithIds.put(CommonIds.startDivider, 6);
      sViewsWithIds.put(CommonIds.startEndTitle, 7);
      sViewsWithIds.put(CommonIds.startEndSubtitle, 8);
      sViewsWithIds.put(CommonIds.endDivider, 9);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so no change ever marks the binding dirty.
    return false;
  }
}
