/*
 * Data-binding class for a row that declares no variables. mapBindings walks the inflated root and
 * places views whose ids appear in viewsWithIds into slots 1 to 5; the constructor casts those
 * slots into the five view fields and treats slot 0 as a view whose tag it clears. dirtyFlags
 * tracks pending work: invalidateAll marks it and asks the framework to rebind, and
 * executeBindings only clears it because nothing is bound from data.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Data binding of layout/item_user_history: a member of a past carpool with the payment. */
public class ItemUserHistoryBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to its slot in the array from mapBindings. Slot 0 is not mapped here, which
   * is why 6 slots are requested for five fields.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.syleto.squirrel.R.id.imgUserPhoto, 1);
    viewsWithIds.put(com.syleto.squirrel.R.id.tvUserName, 2);
    viewsWithIds.put(com.syleto.squirrel.R.id.tvPriceBeforeDiscount, 3);
    viewsWithIds.put(com.syleto.squirrel.R.id.paymentLabel, 4);
    viewsWithIds.put(com.syleto.squirrel.R.id.imgChevron, 5);
  }

  @NonNull
  public final ImageView imgUserPhoto;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvPriceBeforeDiscount;

  @NonNull
  public final TextView paymentLabel;

  @NonNull
  public final ImageView imgChevron;

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll runs.
   */
  private long dirtyFlags = -1;

  public ItemUserHistoryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
  }

  private ItemUserHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The final 0 tells the base class this binding observes no local fields, which matches
    // onFieldChange always returning false.
    super(bindingComponent, root, 0);
    this.imgUserPhoto = (ImageView) bindings[1];
    this.tvUserName = (TextView) bindings[2];
    this.tvPriceBeforeDiscount = (TextView) bindings[3];
    this.paymentLabel = (TextView) bindings[4];
    this.imgChevron = (ImageView) bindings[5];
    ((View) bindings[0]).setTag(null);
    // setRootTag records this binding on root, after the root's previous tag was cleared.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // All reads and writes of dirtyFlags hold this binding's monitor, so a flag set here is seen
    // by the later rebind pass.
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
    // No variable id is accepted, so every call reports false and nothing is stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
