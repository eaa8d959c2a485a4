package userprofile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.TextViewDrawables;
import com.syleto.squirrel.userprofile.DrawableResourceIds;
import resources.DrawableIds;

/**
 * Binds a statistics layout of three text views inside a LinearLayout and gives each a start
 * drawable. No view has an id in the mapping table, so mapBindings locates the root and the text
 * views through their binding tags. The only dirty bit is 0x1: invalidateAll sets it and requests
 * a rebind, and executeBindings takes and clears the flags under the lock, then sets all three
 * icons when the bit was set.
 */
public class ProfileStatsBindingImpl extends ProfileStatsBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = null;

  @NonNull
  private final LinearLayout rootLayout;

  // enable saving up all the dirty bits and notify on one go.
  private long dirtyFlags = -1;

  public ProfileStatsBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root at 0 and the three text views at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private ProfileStatsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the primary text, slot 3 the secondary and slot 2 the tertiary, passed in the base
    // constructor's order.
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2]);
    // Initialize views
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tags mapBindings used to find these views once they are held in fields.
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    this.tertiaryText.setTag(null);

    setRootTag(root);

    // runs the binding on start top stablize the binding
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset inside the lock, so a later invalidateAll sets a fresh bit
    // that the next pass will still handle.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int primaryTextIcon = 0;
    int secondaryTextIcon = 0;
    int tertiaryTextIcon = 0;

    // The initial value of -1 has every bit set, so -1 & 0x1 is nonzero and the first pass
    // resolves all three icons; after that, this only happens when invalidateAll sets the bit
    // again.
    if ((dirtyFlags & 0x1L) != 0) {
        tertiaryTextIcon = DrawableResourceIds.tertiaryStatIcon;
        primaryTextIcon = DrawableIds.primaryStatIcon;
        secondaryTextIcon = DrawableResourceIds.secondaryStatIcon;
    }

    if ((dirtyFlags & 0x1L) != 0) {
        // The primary icon comes from DrawableIds, while the other two come from
        // DrawableResourceIds.
        TextViewDrawables.setStartDrawable(this.primaryText, primaryTextIcon);
        TextViewDrawables.setStartDrawable(this.secondaryText, secondaryTextIcon);
        TextViewDrawables.setStartDrawable(this.tertiaryText, tertiaryTextIcon);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variable id, although no variable is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
