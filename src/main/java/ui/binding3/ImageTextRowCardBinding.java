/*
 * Binds a card row whose root MaterialCardView holds an image and a text view, and gives both to
 * ImageTextRowBinding. It maps the same ids into the same slots as the item card binding,
 * item_image at 1 and item_text at 2, then tags the root and marks itself dirty. No variables are
 * declared, so rebinding does no view work.
 */
package ui.binding3;

import app.ui2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ImageTextRowCardBinding extends ImageTextRowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.item_image, 1);
    sViewsWithIds.put(ViewIds.item_text, 2);
  }

  @NonNull
  private final MaterialCardView mboundView0;

  private long mDirtyFlags = -1L;

  public ImageTextRowCardBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 3 sizes the slot array: slot 0 holds the card, and one slot each holds the two
    // views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ImageTextRowCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flag is touched, because this layout has no variables to apply.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
